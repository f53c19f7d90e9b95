package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.valnomex.ScanResultCard
import app.valnomex.SyncMode
import app.valnomex.TalviTixViewModel
import syletor.droid.R

/**
 * The two route screens the navigation calls on ComposeHelpers. ComposeHelpers.kt, not built yet,
 * holds the pieces the notifications screen joins; it shows its title until then.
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

    /**
     * The syncing screen: a top bar with the way to the settings, then ScanResultCard's tabs (the
     * clipboard, whose helper setup opens [openShizuku], and the computer's link) with the
     * clear-list action and the confirmation dialog, both held by the view model.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SetupStepCard(
        openShizuku: () -> Unit,
        openSettings: () -> Unit,
        selectedTab: Int,
        onTabSelected: (Int) -> Unit,
        viewModel: TalviTixViewModel = viewModel(),
    ) {
        val modes = SyncMode.entries
        val tabs = modes.map { stringResource(it.title) }
        val index = selectedTab.coerceIn(0, modes.lastIndex)
        // The clipboard tab always shows its switches card, not only until sync is on.
        val showSetup = remember { mutableStateOf(true) }
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.syncing)) },
                    actions = {
                        IconButton(onClick = openSettings) { Icon(Icons.Filled.Tune, stringResource(R.string.sync_settings)) }
                    },
                )
            },
        ) { padding ->
            ScanResultCard(
                index, { viewModel.showDialog.value = false }, modes[index], viewModel, openShizuku, viewModel.mutableBusyState,
                tabs, onTabSelected, viewModel.showDialog, viewModel.dialogState, showSetup,
            ).Content(padding)
        }
    }
}
