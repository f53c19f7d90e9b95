package app.sync.settings

import androidx.datastore.preferences.core.MutablePreferences
import kotlin.coroutines.Continuation

// Edit blocks for the settings store, run by its edit. The second argument of the Java-style ones
// is the unused continuation their callers pass.

/** Stores when the rules backup was last written or read. */
class SetLastSyncAction(private val millis: Long, completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SettingsRepository.rulesBackupLastSyncKey] = millis
    }
}

/** Stores the rules backup document's URI, or forgets it when null. */
class UriPersistBlock(private val uri: String?, completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        if (uri == null) prefs.remove(SettingsRepository.rulesBackupUriKey) else prefs[SettingsRepository.rulesBackupUriKey] = uri
    }
}

/** Stores a new pairing: the derived key (Base64), the PIN, and the computer's name, address and port. */
class PairDeviceAction(
    private val key: String,
    private val pin: String,
    private val deviceName: String,
    private val host: String,
    private val port: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SettingsRepository.clipPairedKeyPref] = key
        prefs[SettingsRepository.clipPairedPinPref] = pin
        prefs[SettingsRepository.clipPairedDevicePref] = deviceName
        prefs[SettingsRepository.clipPairedHostPref] = host
        prefs[SettingsRepository.clipPairedPortPref] = port
    }
}

/** Turns the rules backup's auto-sync on or off. */
class SetFlagAction(private val enabled: Boolean, completion: Continuation<*>?) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SettingsRepository.rulesBackupAutoSyncKey] = enabled
    }
}

/** Turns mirroring the phone's notifications to the computer on or off. */
class SetNotiSyncAction(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[SettingsRepository.notiSyncSendKey] = enabled
    }
}
