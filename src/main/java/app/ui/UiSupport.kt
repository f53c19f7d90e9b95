/*
 * Builds the Compose screens for a phone-to-computer syncing feature, all drawn from the
 * StateFlows of two view models, with every button routed back to a view model method. The
 * clipboard tab stacks an optional setup card over the main lists, rechecking companion-device
 * association when the pairing launcher returns and refreshing the view model on each resume. The
 * computer-link page shows an auth-failure card, a settings card, and either device pairing or
 * retry and unpair buttons, depending on whether a paired device exists. A fallback page pairs a
 * permission-error message with the rules backup and import status cards, and a Shizuku section
 * maps the service status to text and one action button.
 */
package app.ui

import app.backup.RulesViewModel
import app.backup.ImportStatusContent
import app.backup.BackupCard
import android.companion.CompanionDeviceManager
import android.content.Context
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import app.talvitix.ConnectionState
import app.talvitix.DiscoveredDevice
import app.talvitix.SyncDialogData
import app.ui.util.ComposeUtils
import app.valnomex.AuthFailedCardContent
import app.valnomex.DeviceScanCard
import app.valnomex.GrantButtonContent
import app.valnomex.MacNotiCardContent
import app.valnomex.ClipAction
import app.valnomex.OpenButtonContent
import app.valnomex.PermissionCard
import app.valnomex.SettingsCardContent
import app.valnomex.RetryButtonContent
import app.valnomex.SettingsClickAction
import app.valnomex.SettingsOption
import app.valnomex.StartButtonContent
import app.valnomex.TalviTixViewModel
import app.valnomex.UnpairButtonContent
import shizuku.clip.ShizukuStatus
import syletor.droid.R

/**
 * The app's members of UiSupport: the rules backup page and the syncing screen's parts.
 */
abstract class UiSupport {
    /**
     * The composables sit in a companion object with JvmStatic, so callers use them as
     * UiSupport.ErrorContent and so on without an instance of the abstract class.
     */
    companion object {
        @Composable
        @JvmStatic
        fun ErrorContent(
            modifier: Modifier = Modifier,
            viewModel: RulesViewModel = viewModel()
        ) {
            // Collected as Compose state so the page recomposes when the view model emits a new
            // export or import state.
            val exportState = viewModel.exportState.collectAsState()
            val importState = viewModel.importState.collectAsState()
            // The whole page scrolls, so the two cards and headings stay reachable on short
            // screens.
            Column(
                modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text = stringResource(R.string.permission_error),
                    style = MaterialTheme.typography.titleMedium
                )
                Card(modifier = Modifier.fillMaxWidth()) {
                    BackupCard(viewModel)
                }
                Text(
                    text = stringResource(R.string.permission_not_granted),
                    style = MaterialTheme.typography.titleMedium
                )
                Card(modifier = Modifier.fillMaxWidth()) {
                    // Only the import state is passed on here, and BackupCard takes the whole view
                    // model instead.
                    ImportStatusContent(importState)
                }
            }
        }

        @Composable
        @JvmStatic
        fun ClipboardTabContent(
            viewModel: TalviTixViewModel,
            onShizukuSetup: () -> Unit,
            showSetup: Boolean,
            modifier: Modifier
        ) {
            // Each flow is collected once here and handed down as State objects, so PermissionCard
            // reads live values without collecting them again.
            val syncEnabled = viewModel.syncEnabledFlow.collectAsState()
            val connectionState = viewModel.connectionState.collectAsState()
            val autoSend = viewModel.autoSendFlow.collectAsState()
            val shizukuReady = viewModel.shizukuReady.collectAsState()
            val pairedDevice = viewModel.pairedDevice.collectAsState()
            val shizukuStatus = viewModel.shizukuStatus.collectAsState()
            val context = LocalContext.current
            val lifecycleOwner = LocalLifecycleOwner.current
            // Checked once on first composition and changed after that only by the launcher
            // callback below, not on resume, since remember keeps the first result.
            val hasAssociation = remember { mutableStateOf(hasCompanionAssociation(context)) }
            // Keyed on the lifecycle owner, so the observer is moved if the owner changes, and
            // onDispose removes it so the lifecycle does not keep a stale observer.
            DisposableEffect(lifecycleOwner) {
                val observer = LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_RESUME) {
                        // This fires on every resume, including the first one after the tab
                        // appears, so state changed in other apps, such as a granted permission,
                        // is picked up on return.
                        viewModel.refresh()
                    }
                }
                lifecycleOwner.lifecycle.addObserver(observer)
                onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
            }
            // The result code and data are ignored, so after any return from the association flow,
            // even a cancelled one, the association is simply checked again.
            val launcher = rememberLauncherForActivityResult(
                ActivityResultContracts.StartIntentSenderForResult()
            ) {
                hasAssociation.value = hasCompanionAssociation(context)
            }
            Column(modifier = modifier) {
                // The setup card shows when the caller asks for it or while sync is off, and it
                // disappears once sync is enabled unless showSetup keeps it.
                if (showSetup || !syncEnabled.value) {
                    // Using weight with fill = false lets the setup column take only its content
                    // height but shrink and scroll when the main content below would otherwise be
                    // pushed off screen.
                    Column(
                        modifier = Modifier.weight(1f, fill = false).verticalScroll(rememberScrollState())
                    ) {
                        Card(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
                            PermissionCard(
                                viewModel,
                                context,
                                pairedDevice,
                                launcher,
                                onShizukuSetup,
                                syncEnabled,
                                connectionState,
                                autoSend,
                                hasAssociation,
                                shizukuReady,
                                shizukuStatus
                            )
                        }
                        // Extra empty space at the end of the scrolled setup area, so its last
                        // items can scroll clear of whatever overlays the bottom of the screen.
                        Spacer(modifier = Modifier.height(96.dp))
                    }
                }
                // The main lists take the height left over after the setup column.
                TalviTixMainContent(viewModel, Modifier.weight(1f))
            }
        }

        private fun hasCompanionAssociation(context: Context): Boolean {
            // Associations are only queried from API 33 up, so on older devices this is always
            // false and the setup card treats the device as unassociated.
            if (Build.VERSION.SDK_INT < 33) {
                return false
            }
            val manager = context.getSystemService(CompanionDeviceManager::class.java) ?: return false
            // Any exception thrown by the query is turned into false instead of crashing
            // composition, so both failure and an empty list mean no association.
            return runCatching { !manager.myAssociations.isEmpty() }.getOrDefault(false)
        }

        @Composable
        @JvmStatic
        fun ComputerLinkContent(
            modifier: Modifier,
            viewModel: TalviTixViewModel = viewModel()
        ) {
            val connectionState = viewModel.connectionState.collectAsState()
            val pairedDevice = viewModel.pairedDevice.collectAsState()
            val pairedHost = viewModel.pairedHost.collectAsState()
            val isScanning = viewModel.isScanning.collectAsState()
            val discoveredDevices = viewModel.discoveredDevices
            Column(
                modifier = modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The error-coloured card appears only in the AuthFailed state, above the normal
                // settings card.
                if (connectionState.value == ConnectionState.AuthFailed) {
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        colors = CardDefaults.cardColors(
                            containerColor = MaterialTheme.colorScheme.errorContainer,
                            contentColor = MaterialTheme.colorScheme.onErrorContainer
                        )
                    ) {
                        AuthFailedCardContent()
                    }
                }
                Card(modifier = Modifier.fillMaxWidth()) {
                    // SettingsCardContent returns a function that is called at once with Unit to
                    // emit its content inside this card.
                    SettingsCardContent(connectionState, pairedDevice, pairedHost, 1)(Unit)
                }
                // A null paired device shows the pairing flow, and any paired device shows the
                // management buttons instead, so the two groups never appear together.
                if (pairedDevice.value == null) {
                    DevicePairingContent(viewModel, isScanning.value, discoveredDevices.value)
                } else {
                    // Retry is hidden when already connected and also on AuthFailed, where the
                    // card above is shown instead of a retry.
                    if (connectionState.value != ConnectionState.Connected &&
                        connectionState.value != ConnectionState.AuthFailed
                    ) {
                        OutlinedButton(onClick = viewModel::retry, modifier = Modifier.fillMaxWidth()) {
                            RetryButtonContent()
                        }
                    }
                    // Unpair is always available while a device is paired, whatever the connection
                    // state.
                    Button(
                        onClick = viewModel::unpair,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = MaterialTheme.colorScheme.error,
                            contentColor = MaterialTheme.colorScheme.onError
                        )
                    ) {
                        UnpairButtonContent()
                    }
                }
            }
        }

        @Composable
        @JvmStatic
        fun DevicePairingContent(
            viewModel: TalviTixViewModel,
            isScanning: Boolean,
            devices: List<DiscoveredDevice>
        ) {
            // The selection and error text live here, so they reset whenever this composable
            // leaves composition, for example when pairing succeeds and the parent switches to the
            // paired branch.
            val selectedDevice = remember { mutableStateOf<DiscoveredDevice?>(null) }
            val pairingError = remember { mutableStateOf("") }
            Card(modifier = Modifier.fillMaxWidth()) {
                // DeviceScanCard is built with the current scan flag and device list and then
                // asked for its Content inside this card.
                with(DeviceScanCard(isScanning, devices, viewModel, selectedDevice, pairingError)) { Content() }
            }
        }

        @Composable
        @JvmStatic
        fun ShizukuStatusSection(
            status: ShizukuStatus,
            onOpen: () -> Unit,
            onGrant: () -> Unit,
            onStart: () -> Unit
        ) {
            // The mapping uses the ordinal, so reordering ShizukuStatus entries changes which text
            // and button each status gets.
            val statusText = when (status.ordinal) {
                0 -> R.string.shizuku_status_unavailable
                1 -> R.string.shizuku_status_not_running
                2 -> R.string.shizuku_status_stopped
                3 -> R.string.shizuku_status_needs_permission
                4 -> R.string.shizuku_status_ready
                else -> throw NoWhenBranchMatchedException()
            }
            // Only Ready gets the primary colour, and every other status uses the muted variant
            // colour.
            val statusColor = if (status == ShizukuStatus.Ready) {
                MaterialTheme.colorScheme.primary
            } else {
                MaterialTheme.colorScheme.onSurfaceVariant
            }
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(
                    text = stringResource(R.string.shizuku_title),
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    text = stringResource(R.string.shizuku_description),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
                Text(
                    text = stringResource(statusText),
                    color = statusColor,
                    style = MaterialTheme.typography.bodySmall
                )
                // Ordinals 1 and 2 get a start button, 3 gets a grant button, and 0 and 4 get no
                // main action, so at most one of onStart or onGrant is offered at a time.
                when (status.ordinal) {
                    1, 2 -> Button(onClick = onStart, modifier = Modifier.fillMaxWidth()) {
                        StartButtonContent()
                    }
                    3 -> Button(onClick = onGrant, modifier = Modifier.fillMaxWidth()) {
                        GrantButtonContent()
                    }
                    else -> {}
                }
                // The open button is shown for every status, including Ready and unavailable.
                OutlinedButton(onClick = onOpen, modifier = Modifier.fillMaxWidth()) {
                    OpenButtonContent()
                }
            }
        }
    }
}

/**
 * The clipboard tab's lists: the switch that mirrors the phone's notifications to the computer, the
 * recent clips with their actions, and the computer's notifications, each list with its clear
 * action (asked first in the screen's dialog).
 */
@Composable
fun TalviTixMainContent(viewModel: TalviTixViewModel, modifier: Modifier) {
    // Each list and the mirror switch recompose from their flows, so changes made in the view
    // model show up here without manual refresh.
    val mirror = viewModel.notiSyncFlow.collectAsState()
    val clips = viewModel.recentClips.collectAsState()
    val notis = viewModel.macNotiFlow.collectAsState()
    // The dialog data is set before showDialog turns true, so the dialog already has its option
    // and action when it first draws.
    val askToClear = { option: SettingsOption ->
        viewModel.dialogState.value = SyncDialogData(option, SettingsClickAction(option, viewModel, viewModel.showDialog))
        viewModel.showDialog.value = true
    }
    Column(modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(stringResource(R.string.noti_mirror_title), style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.noti_mirror_summary), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // The switch only reflects notiSyncFlow, so it changes position after the view model
            // updates that flow, not on tap alone.
            Switch(checked = mirror.value, onCheckedChange = viewModel::setNotiSyncEnabled)
        }
        // The clear button is hidden for an empty list, so the confirm dialog cannot be opened
        // with nothing to clear.
        ListHeader(R.string.clips_title, R.string.clips_clear, clips.value.isNotEmpty()) { askToClear(SettingsOption.Clips) }
        if (clips.value.isEmpty()) Text(stringResource(R.string.clips_empty), style = MaterialTheme.typography.bodySmall)
        // Each clip card gets three ClipAction objects for the same clip, differing only in the
        // number passed.
        clips.value.forEach { clip ->
            ComposeUtils.ClipEntryCard(
                clip,
                ClipAction(viewModel, clip, 0),
                ClipAction(viewModel, clip, 1),
                ClipAction(viewModel, clip, 2),
            )
        }
        ListHeader(R.string.mac_notis_title, R.string.mac_notis_clear, notis.value.isNotEmpty()) { askToClear(SettingsOption.Notifications) }
        if (notis.value.isEmpty()) Text(stringResource(R.string.mac_notis_empty), style = MaterialTheme.typography.bodySmall)
        // Notifications have no per-item actions here, only one card each, and the whole list is
        // cleared through the header.
        notis.value.forEach { Card(Modifier.fillMaxWidth()) { MacNotiCardContent(it) } }
    }
}

/**
 * The title and clear arguments are string resource ids, and the clear button appears only when
 * canClear is true.
 */
@Composable
private fun ListHeader(title: Int, clear: Int, canClear: Boolean, onClear: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(stringResource(title), Modifier.weight(1f), style = MaterialTheme.typography.titleSmall)
        if (canClear) TextButton(onClick = onClear) { Text(stringResource(clear)) }
    }
}
