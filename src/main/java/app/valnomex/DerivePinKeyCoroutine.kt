package app.valnomex

import app.talvitix.AesGcmCipher
import app.talvitix.DiscoveredDevice
import app.talvitix.SyncServiceStarter
import app.sync.settings.SettingsStore
import app.sync.settings.PairDeviceAction
import androidx.datastore.preferences.core.edit
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DerivePinKeyCoroutine(private val pin: String, private val viewModel: TalviTixViewModel, private val device: DiscoveredDevice, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Derive the pairing key from the PIN with PBKDF2.
        // PBKDF2-HMAC-SHA256 with 120,000 iterations and a 256-bit output gives 32 key bytes. The
        // salt is AesGcmCipher.PREFIX, so the same PIN always yields the same key while PREFIX is
        // unchanged.
        val spec = PBEKeySpec(pin.toCharArray(), AesGcmCipher.PREFIX, 120_000, 256)
        val secret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec)
        // NO_WRAP keeps the 32 bytes on one line as 44 Base64 characters.
        val derived = android.util.Base64.encodeToString(secret.encoded, android.util.Base64.NO_WRAP)
        SettingsStore.getInstance(viewModel.settingsRepository.app).edit(PairDeviceAction(derived, pin, device.name, device.host, device.port))
        viewModel.settingsRepository.setTalviTixEnabled(true)
        SyncServiceStarter.startTalviTix(viewModel.app)
        // Clears the discovered list once pairing is stored and sync is started.
        viewModel.mutableDevices.value = emptyList()
    }
}
