package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import syletor.droid.R

/**
 * The two route screens the navigation calls on ComposeHelpers, as far as they build yet: each
 * shows its title. ComposeHelpers.kt, not built yet, holds the pieces they join.
 */
object ComposeHelpers {
    /** The notifications screen: rules and suppressions, new or edited by id, its tab and its flag. */
    @Composable
    fun ActionRowContent(
        newRule: () -> Unit,
        editRule: (Long) -> Unit,
        newSuppression: () -> Unit,
        editSuppression: (Long) -> Unit,
        selectedTab: Int,
        onTabSelected: (Int) -> Unit,
        flag: Boolean,
        onFlagChange: (Boolean) -> Unit,
    ) {
        Text(stringResource(R.string.notifications), Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
    }

    /** The syncing screen: the helper's setup, the settings, and its tab. */
    @Composable
    fun SetupStepCard(openShizuku: () -> Unit, openSettings: () -> Unit, selectedTab: Int, onTabSelected: (Int) -> Unit) {
        Text(stringResource(R.string.syncing), Modifier.padding(16.dp), style = MaterialTheme.typography.titleLarge)
    }
}
