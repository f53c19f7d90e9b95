/*
 * Backs the sync screen. Settings, connection status, recent clips and computer notifications
 * reach the UI as StateFlows, most of them settings or database flows made hot with stateIn. The
 * view model writes the network discovery results and the scanning flag itself. Each user action
 * launches one of the small coroutine objects in viewModelScope; these write settings and then
 * start or signal the foreground sync service with an intent, while sendNow signals the service
 * directly.
 */
package app.valnomex

import android.app.Application
import android.content.Intent
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.talvitix.BoolFlows
import app.talvitix.ConnectionState
import app.talvitix.ConnectionStates
import app.talvitix.NsdDiscovery
import app.talvitix.DiscoveredDevice
import app.talvitix.SyncDialogData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import shizuku.clip.ShizukuManager
import shizuku.clip.ShizukuStatus
import syletor.droid.DroidM8App
import syletor.droid.R
import syletor.droid.data.db.ClipDao
import syletor.droid.data.db.ClipEntity
import syletor.droid.data.db.MacNotiDao
import syletor.droid.data.db.MacNotiEntity
import syletor.droid.service.TalviTixService

class TalviTixViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * The cast throws ClassCastException if the process's Application is another class; the
     * settings and both repositories below are read from it.
     */
    val app = application as DroidM8App
    val settingsRepository = app.settings
    val clipDaoHolder = app.clipRepository
    val macNotiHolder = app.macNotiRepository

    val discovery = NsdDiscovery(application)

    val connectionState: StateFlow<ConnectionState> = ConnectionStates.connectionState

    /**
     * Collects the settings flow only while the UI subscribes, and keeps collecting for 5 seconds
     * after the last subscriber leaves so a brief gap such as a rotation does not restart it;
     * reads false until the first value arrives.
     */
    val syncEnabledFlow: StateFlow<Boolean> = settingsRepository.syncEnabledFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val autoSendFlow: StateFlow<Boolean> = settingsRepository.clipAutoSendFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val pairedState: StateFlow<Boolean> = BoolFlows.falseFlow

    val shizukuReady: StateFlow<Boolean> = ShizukuManager.shizukuReady

    val pairedDevice: StateFlow<String?> = settingsRepository.pairedDeviceFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    val pairedHost: StateFlow<String?> = settingsRepository.pairedHostFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Both dao casts throw if the holder's dao is another type; each list stays empty until its
     * query first emits.
     */
    val recentClips: StateFlow<List<ClipEntity>> = (clipDaoHolder.dao as ClipDao).observeRecent(100).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Starts true, unlike the other switches, so the notification switch shows on until the stored
     * value loads.
     */
    val notiSyncFlow: StateFlow<Boolean> = settingsRepository.notiSyncFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    val macNotiFlow: StateFlow<List<MacNotiEntity>> = (macNotiHolder.dao as MacNotiDao).observeRecent(100).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val mutableScanning =
        MutableStateFlow(false)
    val isScanning: StateFlow<Boolean> = mutableScanning

    /**
     * Compose state rather than a flow: refresh replaces it with each scan result, and
     * DerivePinKeyCoroutine clears it after pairing.
     */
    val mutableDevices =
        mutableStateOf<List<DiscoveredDevice>>(
            emptyList()
        )
    val discoveredDevices: State<List<DiscoveredDevice>> =
        mutableDevices

    fun copyToClipboard(text: String) {
        // Returns without copying if the system provides no ClipboardManager.
        val cm =
            getApplication<Application>().getSystemService(android.content.ClipboardManager::class.java)
                ?: return
        cm.setPrimaryClip(
            android.content.ClipData.newPlainText(
                getApplication<Application>().getString(R.string.clip_sync),
                text
            )
        )
    }

    /** Refresh the discovered devices list. */
    fun refresh() {
        // Skip if a scan is already in progress.
        if (mutableScanning.value) return
        // Set before launching, so a second call made before the coroutine runs already sees a
        // scan in progress.
        mutableScanning.value = true
        viewModelScope.launch {
            // Any exception from discover becomes an empty list, so a failed scan clears the shown
            // devices and still resets the flag.
            val found = runCatching {
                discovery.discover(4000)
            }.getOrDefault(emptyList())
            mutableDevices.value = found
            mutableScanning.value = false
        }
    }

    /** The privileged clipboard helper's state. */
    val shizukuStatus: StateFlow<ShizukuStatus> = ShizukuManager.status

    /** The syncing screen's confirmation dialog: whether it shows, and what it asks. */
    val showDialog = mutableStateOf(false)
    val dialogState = mutableStateOf(SyncDialogData(SettingsOption.Clips) {})

    /** Pairs with [device] by its PIN: stores the key derived from [pin] and the computer, and starts syncing. */
    fun pair(device: DiscoveredDevice, pin: String) {
        // The coroutine object itself is the launch block, because it takes the CoroutineScope; it
        // stores the derived key and device, enables sync, starts the service and clears the
        // device list.
        viewModelScope.launch(block = DerivePinKeyCoroutine(pin, this, device, null))
    }

    fun retry() {
        // These actions take no scope, so each one is wrapped in a lambda that invokes it.
        viewModelScope.launch { RetrySyncCoroutine(this@TalviTixViewModel)() }
    }

    fun unpair() {
        viewModelScope.launch { UnpairDeviceCoroutine(this@TalviTixViewModel)() }
    }

    /** The "enable sync" switch. */
    fun setEnabled(enabled: Boolean) {
        viewModelScope.launch { ToggleSyncServiceCoroutine(this@TalviTixViewModel, enabled)() }
    }

    /** The "auto-send" switch. */
    fun setAutoSendEnabled(enabled: Boolean) {
        viewModelScope.launch { ApplyAutoSyncCoroutine(this@TalviTixViewModel, enabled)() }
    }

    /** The switch that mirrors the phone's notifications to the computer. */
    fun setNotiSyncEnabled(enabled: Boolean) {
        viewModelScope.launch { ApplyNotiSyncCoroutine(this@TalviTixViewModel, enabled)() }
    }

    /** Sends the clipboard now: the sync service reads it and sends it. */
    fun sendNow() {
        // Android requires a service started this way to call startForeground within a short time.
        app.startForegroundService(Intent(app, TalviTixService::class.java).setAction(TalviTixService.ACTION_AUTO_SEND))
    }

    fun requestShizukuPermission() = ShizukuManager.requestPermission()

    fun refreshShizuku() = ShizukuManager.refresh(app)
}
