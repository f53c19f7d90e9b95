package app.talvitix

import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Seals and opens the frames of the link to the computer with AES-256-GCM under the key derived
 * from the pairing PIN. A sealed frame is PREFIX, a fresh 12-byte nonce, then the ciphertext with
 * its 16-byte tag; PREFIX is authenticated too. PREFIX is also the salt of the PIN's key derivation.
 */
object AesGcmCipher {
    val PREFIX: ByteArray = "notim8clip/v1".toByteArray(Charsets.US_ASCII)
    private const val NONCE_BYTES = 12
    private const val TAG_BITS = 128
    private val random = SecureRandom()

    fun seal(key: ByteArray, plain: ByteArray): ByteArray {
        val nonce = ByteArray(NONCE_BYTES).also { random.nextBytes(it) }
        return PREFIX + nonce + cipher(Cipher.ENCRYPT_MODE, key, nonce).doFinal(plain)
    }

    /** The plain bytes of a sealed frame; throws if the frame is not one sealed with this key. */
    fun open(key: ByteArray, frame: ByteArray): ByteArray {
        require(frame.size >= PREFIX.size + NONCE_BYTES && frame.copyOfRange(0, PREFIX.size).contentEquals(PREFIX)) { "not a sealed frame" }
        val nonce = frame.copyOfRange(PREFIX.size, PREFIX.size + NONCE_BYTES)
        return cipher(Cipher.DECRYPT_MODE, key, nonce).doFinal(frame, PREFIX.size + NONCE_BYTES, frame.size - PREFIX.size - NONCE_BYTES)
    }

    private fun cipher(mode: Int, key: ByteArray, nonce: ByteArray): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(TAG_BITS, nonce))
            updateAAD(PREFIX)
        }
}
