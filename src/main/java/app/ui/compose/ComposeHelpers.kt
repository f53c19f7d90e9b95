package app.ui.compose

import app.backup.ConflictDialog
import app.backup.BackupConflict
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.backup.RulesViewModel
import app.onboarding.ButtonLabelLambda
import app.onboarding.OnboardingBottomBar
import app.onboarding.OnboardingSlots
import app.onboarding.PairingScreenLambda
import app.onboarding.PermissionListContent
import app.onboarding.PermissionType
import app.onboarding.PermissionsViewModel
import app.onboarding.ResultCardLambda
import app.onboarding.UriLaunchLambda
import app.talvitix.SyncEventHandler
import app.valnomex.UiCallback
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
import app.suppress.SuppressionList
import syletor.droid.R
import syletor.droid.data.db.NotificationHistoryEntity
import syletor.droid.rules.RuleListColumn
import syletor.droid.rules.RuleViewModel

/**
 * The app's members of ComposeHelpers: the route screens the navigation calls and their pieces.
 */
object ComposeHelpers {
    /**
     * The notifications screen: tabs for the re-alert rules (0), the suppressions (1) and the
     * history (2), a button for a new rule or suppression, a list entry opens it by id. The flag is
     * set when the bar opens the screen without notification access (on tab 2): a card asks for it.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun NotificationsScreen(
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
                    1 -> SuppressionList({ s: SuppressWithKeywords -> editSuppression(s.suppression.id) })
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
                Text(stringResource(R.string.history_empty))
            }
            return
        }
        LazyColumn(
            resolved.fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // ScreenCallback tag 7: the entries' cards, keyed by id.
            UiCallback(entries, 7, viewModel)(this)
        }
    }

    /**
     * The syncing screen: a top bar with the way to the settings, then ScanResultCard's tabs (the
     * clipboard, whose helper setup opens [openShizuku], and the computer's link) with the
     * clear-list action and the confirmation dialog, both held by the view model.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun SyncingScreen(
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
                index, { viewModel.showDialog.value = false }, modes[index], viewModel, openShizuku, viewModel.mutableDevices,
                tabs, onTabSelected, viewModel.showDialog, viewModel.dialogState, showSetup,
            ).Content(padding)
        }
    }

    /** The pairing step's card: [title] is the paired computer's name, null while none is paired. */
    @Composable
    fun talviTixCard(title: String?, viewModel: TalviTixViewModel) {
        val scanning = viewModel.isScanning.collectAsState()
        // Both kept across recompositions without keys: nothing selected and no PIN yet.
        val selected = remember { mutableStateOf<Any?>(null) }
        val code = remember { mutableStateOf<Any?>("") }
        Card(Modifier.fillMaxWidth()) {
            PairingScreenLambda(title, viewModel, scanning, viewModel.discoveredDevices, selected, code)(this)
        }
    }

    /** One step's card: its icon and texts, whether it is required and done, and its action. */
    @Composable
    fun permissionCard(
        icon: ImageVector,
        title: Int,
        description: Int,
        required: Boolean,
        granted: Boolean,
        actionLabel: String,
        onAction: () -> Unit,
    ) {
        Card(Modifier.fillMaxWidth()) {
            ResultCardLambda(description, granted, onAction, icon, title, required, actionLabel)(this)
        }
    }

    /** The wizard's back, skip and next buttons. */
    @Composable
    fun onboardingNavigation(
        stepIndex: Int,
        required: Boolean,
        completed: Boolean,
        isLast: Boolean,
        onBack: () -> Unit,
        onSkip: () -> Unit,
        onNext: () -> Unit,
    ) {
        Row(
            Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back appears only after the first step.
            if (stepIndex > 0) {
                OutlinedButton(onClick = onBack, content = OnboardingSlots.backButtonContent)
            }
            Spacer(Modifier.weight(1f))
            // Skip is offered only for an optional step that is not done yet.
            if (!completed && !required) {
                TextButton(onClick = onSkip, content = OnboardingSlots.skipButtonContent)
            }
            // Next is enabled once the step is done, and always for an optional step.
            Button(onClick = onNext, enabled = completed || !required) { ButtonLabelLambda(isLast)(this) }
        }
    }

    /**
     * The setup wizard: one step of PermissionType at a time with its state, re-read when the app
     * comes back; [onFinish] leaves it after the last step, [onShizukuSetup] opens the privileged
     * clipboard helper's setup.
     */
    @Composable
    fun onboardingScreen(
        onFinish: () -> Unit,
        onShizukuSetup: () -> Unit,
        permissionsViewModel: PermissionsViewModel = viewModel(),
        talviTixViewModel: TalviTixViewModel = viewModel(),
        rulesViewModel: RulesViewModel = viewModel(),
    ) {
        val context = LocalContext.current
        val status = permissionsViewModel.status.collectAsState()
        val backupFolder = permissionsViewModel.backupFolder.collectAsState()
        val deviceName = permissionsViewModel.deviceName.collectAsState()
        val shizukuGranted = permissionsViewModel.shizukuGranted.collectAsState()
        val autoSend = permissionsViewModel.clipAutoSend.collectAsState()
        val stepIndex = permissionsViewModel.currentPageIndex.collectAsState()
        val lifecycleOwner = LocalLifecycleOwner.current
        // Rebuilt when the view model or the owner changes: re-reads the grants on each resume.
        val lifecycleEffect = remember(permissionsViewModel, lifecycleOwner) { UiCallback(lifecycleOwner, 5, permissionsViewModel) }
        DisposableEffect(lifecycleOwner) { lifecycleEffect(this) as DisposableEffectResult }
        val onPermissionResult = remember(permissionsViewModel) { SyncEventHandler(5, permissionsViewModel) }
        val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { onPermissionResult(it) }
        val onRulesResult = remember(rulesViewModel) { UriLaunchLambda(rulesViewModel, 0) }
        val rulesLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { onRulesResult(it) }
        val steps = PermissionType.entries
        val step = steps[stepIndex.value]
        val completed = when (step.ordinal) {
            0 -> status.value.notificationAccess
            // Before API 33 there is no runtime notification permission to request, so the step
            // counts as done.
            1 -> status.value.postNotifications || Build.VERSION.SDK_INT < 33
            2 -> status.value.doNotDisturb
            3 -> status.value.batteryExempt
            // The backup document and the paired computer count only when set and not empty.
            4 -> !backupFolder.value.isNullOrEmpty()
            5 -> !deviceName.value.isNullOrEmpty()
            6 -> status.value.accessibility
            7 -> autoSend.value
            else -> shizukuGranted.value
        }
        val isLast = stepIndex.value == steps.lastIndex
        Scaffold(
            topBar = OnboardingSlots.topBar,
            bottomBar = { OnboardingBottomBar(step, completed, isLast, permissionsViewModel, onFinish, stepIndex) },
        ) { padding ->
            PermissionListContent(stepIndex, permissionsViewModel, step, completed, context, permissionLauncher,
                rulesLauncher, talviTixViewModel, onShizukuSetup, deviceName)(padding)
        }
        // A chosen backup document that disagrees with the phone's rules asks which to keep.
        (rulesViewModel.backupStateHolder.collectAsState().value as? BackupConflict)?.let { ConflictDialog(it, rulesViewModel) }
    }
}
