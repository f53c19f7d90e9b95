package app.backup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import syletor.droid.R

/**
 * Each label needs a RowScope receiver, so it can only be called from row content such as a button
 * body.
 */
internal object ButtonLabels {
    @Composable
    fun RowScope.primaryLabel() = Text(stringResource(R.string.rules_backup_button_create))

    @Composable
    fun RowScope.textLabel() = Text(stringResource(R.string.rules_backup_button_choose_location))

    @Composable
    fun RowScope.secondaryLabel() = Text(stringResource(R.string.rules_backup_button_export))

    @Composable
    fun RowScope.tertiaryLabel() = Text(stringResource(R.string.rules_backup_button_import))

    @Composable
    fun RowScope.neutralLabel() = Text(stringResource(R.string.rules_backup_button_consent))

    @Composable
    fun RowScope.dangerLabel() = Text(stringResource(R.string.rules_backup_button_clear))
}
