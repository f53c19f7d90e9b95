/*
 * Lays out the settings screen and the rules backup card. TabContent draws a tab row and, below
 * it, the selected tab's page: the sync switches or the backup card, each fed by a view model from
 * viewModel(). The caller holds the selection and changes it through onTabSelected. BackupCard
 * collects its view model's flows as state and sends any document picked in a system picker to
 * chooseDocument. A BackupConflict in backupStateHolder opens ConflictDialog over the card.
 */
package app.backup

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.nav.ThemedContentLambda
import app.rules.backup.RulesBackupStatus
import app.valnomex.TalviTixViewModel
import syletor.droid.R
import java.text.DateFormat
import java.util.Date

/** The settings screen's body: the tab row and the selected tab's page. */
@Composable
fun TabContent(index: Int, tab: MainTab, tabs: List<MainTab>, onTabSelected: (Int) -> Unit, padding: PaddingValues) {
    Column(Modifier.padding(padding).fillMaxSize()) {
        // index only moves the tab indicator. It should lie within tabs, and tab must be the entry
        // at that index, because the page below follows tab.
        TabRow(selectedTabIndex = index) {
            // Each tab reports its own position i, so a click passes that index back to the caller
            // rather than changing the selection here.
            tabs.forEachIndexed { i, it ->
                Tab(selected = i == index, onClick = { onTabSelected(i) }, text = { Text(stringResource(it.label)) })
            }
        }
        // Only this inner column scrolls, so the tab row stays fixed above the page.
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            when (tab) {
                // viewModel() with no key returns the same instance for the same owner, so a
                // page's state is kept when the user switches tabs and comes back.
                MainTab.Sync -> SyncSettings(viewModel())
                MainTab.Backup -> Card(Modifier.fillMaxWidth()) { BackupCard(viewModel()) }
            }
        }
    }
}

/** The sync switches: sync on, auto-send, and mirroring the phone's notifications to the computer. */
@Composable
private fun SyncSettings(viewModel: TalviTixViewModel) {
    // collectAsState is called with no initial value, so these flows are StateFlows and each
    // switch starts from the flow's current value.
    SwitchRow(R.string.settings_enable_sync, R.string.settings_enable_sync_summary, viewModel.syncEnabledFlow.collectAsState(), viewModel::setEnabled)
    SwitchRow(R.string.settings_auto_send, R.string.settings_auto_send_summary, viewModel.autoSendFlow.collectAsState(), viewModel::setAutoSendEnabled)
    SwitchRow(R.string.noti_mirror_title, R.string.noti_mirror_summary, viewModel.notiSyncFlow.collectAsState(), viewModel::setNotiSyncEnabled)
}

@Composable
private fun SwitchRow(title: Int, summary: Int, checked: State<Boolean>, onChange: (Boolean) -> Unit) {
    // The whole row flips the switch.
    Row(Modifier.toggleable(checked.value, role = Role.Switch, onValueChange = onChange), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(stringResource(title), style = MaterialTheme.typography.titleMedium)
            Text(stringResource(summary), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
        }
        // A null onCheckedChange leaves the switch showing state only. The row's toggleable
        // handles taps, which gives one touch target and one Role.Switch node for accessibility.
        Switch(checked = checked.value, onCheckedChange = null)
    }
}

/**
 * The rules backup card: its status and auto-sync switch, the document (create or choose one),
 * export, import, consent and clear, the last result, and the dialog when a chosen document
 * conflicts with the phone's rules.
 */
@Composable
fun BackupCard(viewModel: RulesViewModel) {
    val autoSync = viewModel.autoSync.collectAsState()
    val document = viewModel.exportState.collectAsState()
    val lastSync = viewModel.lastBackupTime.collectAsState()
    val conflict = viewModel.backupStateHolder.collectAsState()
    // The picker's result is null when the user backs out, and let skips that case. Both launchers
    // end in chooseDocument, so creating a new file and choosing an existing one follow the same
    // path.
    val create = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { it?.let(viewModel::chooseDocument) }
    val choose = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { it?.let(viewModel::chooseDocument) }
    val suggestedName = stringResource(R.string.perm_shizuku_flow_hint)
    Column(Modifier.padding(bottom = 8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) { StatusCard(autoSync) }
            // This switch and StatusCard read the same autoSync state, so both update together
            // once setAutoSync changes the flow.
            Switch(checked = autoSync.value, onCheckedChange = viewModel::setAutoSync, modifier = Modifier.padding(end = 16.dp))
        }
        Column(Modifier.padding(horizontal = 16.dp)) {
            // A null document shows the no-document text. Otherwise the stored value is put into
            // the document string.
            Text(document.value?.let { stringResource(R.string.rules_backup_document, it) } ?: stringResource(R.string.rules_backup_no_document), style = MaterialTheme.typography.bodySmall)
            // A value of 0 or less means no backup time has been recorded, so the line is hidden.
            // A positive value is read as epoch milliseconds and formatted in the default locale.
            if (lastSync.value > 0L) Text(stringResource(R.string.rules_backup_last_sync, DateFormat.getDateTimeInstance().format(Date(lastSync.value))), style = MaterialTheme.typography.bodySmall)
            ImportStatusContent(viewModel.importState.collectAsState())
        }
        Row {
            TextButton(onClick = { create.launch(suggestedName) }) { with(ButtonLabels) { createLabel() } }
            // Plain-text and generic binary types are accepted alongside JSON, so a backup file
            // saved under another type can still be picked.
            TextButton(onClick = { choose.launch(arrayOf("application/json", "text/plain", "application/octet-stream")) }) { with(ButtonLabels) { chooseLocationLabel() } }
        }
        // Export, import and consent need a document; clear forgets it.
        if (document.value != null) {
            ActionButtons(viewModel)
            ClearButton(viewModel)
        }
    }
    (conflict.value as? BackupConflict)?.let { ConflictDialog(it, viewModel) }
}

/** The last backup result: the counts written or read, an empty document, or the failure. */
@Composable
fun ImportStatusContent(state: State<RulesBackupStatus?>) {
    // The when must cover every status to compile. For null the function returns before Text, so
    // nothing is drawn until there is a first result.
    val text = when (val status = state.value) {
        is RulesBackupStatus.CountResult -> stringResource(R.string.rules_backup_result, status.rules, status.suppressions)
        is RulesBackupStatus.Failure -> stringResource(R.string.rules_backup_failed, status.message)
        RulesBackupStatus.EmptyResult -> stringResource(R.string.rules_backup_empty)
        null -> return
    }
    Text(text, style = MaterialTheme.typography.bodySmall)
}

/** Both the document and the phone hold rules: merge them, take either side, or leave it. */
@Composable
internal fun ConflictDialog(conflict: BackupConflict, viewModel: RulesViewModel) {
    // Tapping outside the dialog or pressing back calls dismissConflict, the same as the cancel
    // button.
    AlertDialog(
        onDismissRequest = viewModel::dismissConflict,
        title = { Text(stringResource(R.string.backup_conflict_title)) },
        text = { ThemedContentLambda(2, conflict) },
        confirmButton = {
            Column(horizontalAlignment = Alignment.End) {
                // Merge is the only choice that receives this conflict. The other two call methods
                // that take no argument.
                TextButton(onClick = { viewModel.mergeConflict(conflict) }) { Text(stringResource(R.string.backup_conflict_merge)) }
                TextButton(onClick = viewModel::importBackup) { Text(stringResource(R.string.backup_conflict_use_backup)) }
                TextButton(onClick = viewModel::exportBackup) { Text(stringResource(R.string.backup_conflict_keep_phone)) }
            }
        },
        dismissButton = { TextButton(onClick = viewModel::dismissConflict) { Text(stringResource(R.string.backup_conflict_cancel)) } },
    )
}
