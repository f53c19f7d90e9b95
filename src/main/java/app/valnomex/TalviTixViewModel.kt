package app.valnomex

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.talvitix.BoolFlows
import app.talvitix.ClipPairingStore
import app.talvitix.ConnectionStates
import app.talvitix.DiscoveredDevice
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import shizuku.clip.ShizukuManager
import syletor.droid.DroidM8App
import syletor.droid.R

class TalviTixViewModel(application: Application) : AndroidViewModel(application) {
    val app = application as DroidM8App
    val settingsRepository = app.settings
    val clipDaoHolder = app.clipRepository
    val macNotiHolder = app.macNotiRepository

    val pairingStore = ClipPairingStore(application)

    val deviceState: StateFlow<String> = ConnectionStates.connectionState

    /**
     * WhileSubscribed(5_000) keeps the upstream collected for 5 seconds after the last collector
     * leaves, so a quick resubscribe does not restart it. Reads false until the first emission.
     */
    val syncEnabledFlow: StateFlow<Boolean> = settingsRepository.clipPairedFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val clipboardFlow: StateFlow<Boolean> = settingsRepository.clipAutoSendFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), false)

    val pairedState: StateFlow<Boolean> = BoolFlows.pairedState

    val recentState: StateFlow<Boolean> = ShizukuManager.shizukuReady

    /**
     * Both of these read null until the settings flow emits.
     */
    val statusFlow: StateFlow<String?> = settingsRepository.talviTixFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)
    val connectionFlow: StateFlow<String?> = settingsRepository.clipPairingFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Reads as an empty list until the first emission, so an empty list alone does not mean there
     * are no clips.
     */
    val recentClips: StateFlow<List<RecentClipItem>> = clipDaoHolder.value.observeRecent(100).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Starts at true, unlike the other boolean settings here.
     */
    val autoSyncFlow: StateFlow<Boolean> = settingsRepository.rulesFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), true)

    val macNotiFlow: StateFlow<List<RemoteClipItem>> = macNotiHolder.value.observeRecent(100).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * True while refresh's discovery runs. Refresh returns early while it is set.
     */
    val mutablePinState =
        MutableStateFlow(false)
    val pinStateCopy: StateFlow<Boolean> = mutablePinState

    val mutableBusyState =
        MutableStateFlow<List<DiscoveredDevice>?>(
            emptyList()
        )
    val busyStateCopy: StateFlow<List<DiscoveredDevice>?> =
        mutableBusyState

    fun copyToClipboard(text: String) {
        // When no clipboard service is returned, the copy is silently dropped.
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
        if (mutablePinState.value) return
        // Set before launching so that a second call made before the coroutine runs is also
        // rejected.
        mutablePinState.value = true
        viewModelScope.launch {
            // Any discovery failure becomes an empty list, so the flag below is still cleared and
            // the previous list is replaced.
            val found = runCatching {
                pairingStore.discover(4000)
            }.getOrDefault(emptyList())
            mutableBusyState.value = found
            mutablePinState.value = false
        }
    }
}
