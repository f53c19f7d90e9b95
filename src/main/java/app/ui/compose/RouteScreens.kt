package app.ui.compose

import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Tune
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DeleteSweep
import androidx.compose.material3.Card
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.valnomex.ScanResultCard
import app.valnomex.SyncMode
import app.valnomex.TalviTixViewModel
import app.data.dao.RuleWithKeywords
import app.data.dao.SuppressWithKeywords
import app.history.NotificationCardContent
import app.history.NotificationHistoryViewModel
import app.notifications.OpenNotificationAction
import app.suppress.EditSuppressionContent
import syletor.droid.R
import syletor.droid.data.db.NotificationHistoryEntity
import syletor.droid.rules.RuleListColumn
import syletor.droid.rules.RuleViewModel

/**
 * The two route screens the navigation calls on ComposeHelpers. ComposeHelpers.kt, not built yet,
 * holds the pieces the notifications screen joins; it shows its title until then.
 */
object ComposeHelpers {
    /**
     * The notifications screen: tabs for the re-alert rules (0), the suppressions (1) and the
     * history (2), a button for a new rule or suppression, a list entry opens it by id. The flag is
     * set when the bar opens the screen without notification access (on tab 2): a card asks for it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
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
        history: NotificationHistoryViewModel = viewModel(),
        rules: RuleViewModel = viewModel(),
    ) {
        val tabs = listOf(R.string.group_realerts, R.string.tab_suppressions, R.string.tab_history)
        val index = selectedTab.coerceIn(0, tabs.lastIndex)
        val context = LocalContext.current
        Scaffold(
            topBar = {
                TopAppBar(
                    title = { Text(stringResource(R.string.notifications)) },
                    actions = {
                        if (index == 2) {
                            IconButton(onClick = history::clear) { Icon(Icons.Filled.DeleteSweep, stringResource(R.string.history_clear)) }
                        }
                    },
                )
            },
            floatingActionButton = {
                if (index < 2) {
                    FloatingActionButton(onClick = if (index == 0) newRule else newSuppression) {
                        Icon(Icons.Filled.Add, stringResource(if (index == 0) R.string.rule_new else R.string.suppress_new))
                    }
                }
            },
        ) { padding ->
            Column(Modifier.padding(padding)) {
                TabRow(selectedTabIndex = index) {
                    tabs.forEachIndexed { i, title ->
                        Tab(selected = i == index, onClick = { onTabSelected(i) }, text = { Text(stringResource(title)) })
                    }
                }
                if (flag) {
                    Card(Modifier.fillMaxWidth().padding(16.dp)) {
                        Column(Modifier.padding(16.dp)) {
                            Text(stringResource(R.string.notification_access_needed), style = MaterialTheme.typography.bodyMedium)
                            TextButton(onClick = {
                                onFlagChange(false)
                                context.startActivity(
                                    Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                )
                            }) { Text(stringResource(R.string.setup_accessibility_button)) }
                        }
                    }
                }
                when (index) {
                    0 -> {
                        val list = rules.ruleList.collectAsState()
                        val content = remember(list, rules, editRule) {
                            RuleListColumn(0, list, { editRule((it as RuleWithKeywords).rule.id) }, rules)
                        }
                        LazyColumn(
                            Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(16.dp),
                            verticalArrangement = Arrangement.spacedBy(12.dp),
                            content = content,
                        )
                    }
                    1 -> EditSuppressionContent({ s: SuppressWithKeywords -> editSuppression(s.suppression.id) })
                    else -> historyList(null, history)
                }
            }
        }
    }

    /** One history entry: opens what posted it on a click; its trailing button deletes it. */
    @Composable
    fun notificationHistoryCard(entity: NotificationHistoryEntity, onDelete: () -> Unit) {
        val context = LocalContext.current
        // Rebuilt when entity or context changes; onDelete is not captured by it.
        val onClick = remember(entity, context) { OpenNotificationAction(context, entity, 1) }
        Card(Modifier.fillMaxWidth().clickable(onClick = onClick)) {
            NotificationCardContent(1, entity, onDelete)
        }
    }

    /** The history, newest first, or a centred placeholder when there are no entries. */
    @Composable
    fun historyList(modifier: Modifier?, viewModel: NotificationHistoryViewModel) {
        val resolved = modifier ?: Modifier
        val entries = viewModel.recentNotifications.collectAsState()
        if (entries.value.isEmpty()) {
            Box(resolved.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text(stringResource(2131689911))
            }
            return
        }
        LazyColumn(
            resolved.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(entries.value, key = { it.id }) { entry ->
                notificationHistoryCard(entry) { viewModel.delete(entry.id) }
            }
        }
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
