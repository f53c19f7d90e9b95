package app.onboarding

import android.app.Application
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import access.getNotificationAccessState
import app.permissions.PermissionStatus
import app.sync.settings.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import shizuku.clip.ShizukuManager
import syletor.droid.DroidM8App

/**
 * Manages the state and logic for the Permissions Wizard.
 */
class PermissionsViewModel(
    app: Application,
) : AndroidViewModel(app) {
    /**
     * Requires the Application to be DroidM8App; any other Application fails here with
     * ClassCastException.
     */
    private val settings: SettingsRepository = (app as DroidM8App).settings

    private val statusState = MutableStateFlow(app.getNotificationAccessState())
    val status: StateFlow<PermissionStatus> = statusState.asStateFlow()

    /**
     * Eagerly starts collecting at construction, so the value is null only until the first
     * emission.
     */
    val deviceName = settings.pairedDeviceFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    val backupFolder = settings.rulesBackupUriFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Reads false until clipAutoSendFlow first emits.
     */
    val clipAutoSend: StateFlow<Boolean> = settings.clipAutoSendFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    private val currentPageIndexState: MutableStateFlow<Int>
    val currentPageIndex: StateFlow<Int>
    val pageCount: Int

    init {
        // Start on the first step that is not done yet; the first page if all are done.
        val initialStatus = statusState.value
        // Types with ordinals 4 to 8 always count as missing, so the start is never past the first
        // of them.
        var firstMissing = 0
        for ((index, type) in PermissionType.entries.withIndex()) {
            val granted = when (type.ordinal) {
                0 -> initialStatus.notificationAccess
                // The notification permission only has to be asked for from API 33 on.
                1 -> initialStatus.postNotifications || Build.VERSION.SDK_INT < 33
                2 -> initialStatus.doNotDisturb
                3 -> initialStatus.batteryExempt
                4, 5, 6, 7, 8 -> false
                else -> throw NoWhenBranchMatchedException()
            }
            if (!granted) {
                firstMissing = index
                break
            }
        }
        currentPageIndexState = MutableStateFlow(firstMissing)
        currentPageIndex = currentPageIndexState.asStateFlow()
        pageCount = PermissionType.entries.size
    }

    fun nextPage() {
        val next = currentPageIndexState.value + 1
        // Clamped so calling on the last page keeps it there; with 9 pages, index 8 stays 8.
        currentPageIndexState.value = next.coerceAtMost(PermissionType.entries.lastIndex)
    }

    /** Back to the previous step; the first stays the first. */
    fun back() {
        currentPageIndexState.value = (currentPageIndexState.value - 1).coerceAtLeast(0)
    }

    /** Whether the privileged clipboard helper is ready. */
    val shizukuGranted: StateFlow<Boolean> = ShizukuManager.shizukuReady

    /** Re-reads the current permission state. */
    fun refreshPermissions() {
        // Permission status is only re-read here and in init, so callers must invoke this after
        // returning from a settings screen.
        statusState.value = getApplication<Application>().getNotificationAccessState()
        ShizukuManager.refresh(getApplication<Application>())
    }
}
