/*
 * Provides the localized Text labels for the backup buttons, each one read from a string resource.
 */
package app.backup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import syletor.droid.R

/**
 * Each label is declared as a RowScope extension, so it can only be called where a RowScope
 * receiver is present, such as a TextButton content lambda. Callers bring the labels into scope
 * with with(ButtonLabels).
 */
internal object ButtonLabels {
    @Composable
    fun RowScope.createLabel() = Text(stringResource(R.string.rules_backup_button_create))

    @Composable
    fun RowScope.chooseLocationLabel() = Text(stringResource(R.string.rules_backup_button_choose_location))

    @Composable
    fun RowScope.exportLabel() = Text(stringResource(R.string.rules_backup_button_export))

    @Composable
    fun RowScope.importLabel() = Text(stringResource(R.string.rules_backup_button_import))

    @Composable
    fun RowScope.consentLabel() = Text(stringResource(R.string.rules_backup_button_consent))

    @Composable
    fun RowScope.clearLabel() = Text(stringResource(R.string.rules_backup_button_clear))
}
