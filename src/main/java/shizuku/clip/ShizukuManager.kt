package shizuku.clip

import android.content.ClipData
import android.content.Context
import android.content.pm.PackageManager
import android.os.IBinder
import android.os.Process
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rikka.shizuku.Shizuku
import rikka.shizuku.ShizukuBinderWrapper
import rikka.shizuku.SystemServiceHelper

/** What the privileged clipboard helper can do for the app now. Screens tell the states apart by ordinal. */
enum class ShizukuStatus { Unavailable, NotRunning, Stopped, NeedsPermission, Ready }

/**
 * The privileged clipboard helper (Shizuku): its state, its permission, and reading the clipboard
 * through it when the app itself may not.
 */
object ShizukuManager {
    private const val PERMISSION_REQUEST_CODE = 4242

    @Volatile var initialized = false
    @Volatile var appContext: Context? = null

    private val state = MutableStateFlow(ShizukuStatus.NotRunning)
    private val ready = MutableStateFlow(false)
    val status: StateFlow<ShizukuStatus> = state
    val shizukuReady: StateFlow<Boolean> = ready

    val binderReceivedListener = Shizuku.OnBinderReceivedListener { appContext?.let { refresh(it) } }
    val binderDeadListener = Shizuku.OnBinderDeadListener { publish(ShizukuStatus.Stopped) }
    val permissionResultListener = Shizuku.OnRequestPermissionResultListener { _, _ -> appContext?.let { refresh(it) } }

    fun refresh(context: Context) {
        appContext = context.applicationContext
        publish(
            when {
                // Without a binder the helper is not running; once it died, it stays stopped until it is back.
                !Shizuku.pingBinder() -> if (state.value == ShizukuStatus.Stopped) ShizukuStatus.Stopped else ShizukuStatus.NotRunning
                Shizuku.isPreV11() -> ShizukuStatus.Unavailable
                Shizuku.checkSelfPermission() == PackageManager.PERMISSION_GRANTED -> ShizukuStatus.Ready
                else -> ShizukuStatus.NeedsPermission
            }
        )
    }

    /** Asks the helper for its permission; the answer arrives through permissionResultListener. */
    fun requestPermission() {
        if (Shizuku.pingBinder() && !Shizuku.isPreV11()) Shizuku.requestPermission(PERMISSION_REQUEST_CODE)
    }

    /** The clipboard's text read through the helper's shell-privileged clipboard service, or null. */
    fun readClipboard(): String? {
        if (state.value != ShizukuStatus.Ready) return null
        val binder = ShizukuBinderWrapper(SystemServiceHelper.getSystemService("clipboard"))
        val clipboard = Class.forName("android.content.IClipboard\$Stub")
            .getMethod("asInterface", IBinder::class.java).invoke(null, binder)
        val getPrimaryClip = clipboard.javaClass.methods.first { it.name == "getPrimaryClip" }
        // The calling package comes first; later versions add an attribution tag, the user id and a device id.
        var firstString = true
        var firstInt = true
        val args = getPrimaryClip.parameterTypes.map { type ->
            when (type) {
                String::class.java -> if (firstString) "com.android.shell".also { firstString = false } else null
                Int::class.javaPrimitiveType -> if (firstInt) (Process.myUid() / 100000).also { firstInt = false } else 0
                else -> null
            }
        }
        val clip = getPrimaryClip.invoke(clipboard, *args.toTypedArray()) as ClipData?
        return clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()
    }

    private fun publish(status: ShizukuStatus) {
        state.value = status
        ready.value = status == ShizukuStatus.Ready
    }
}
