package syletor.droid.ui

import android.content.ClipDescription
import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.lifecycle.lifecycleScope
import app.nav.ScreenLambda
import app.nav.clipSendCoroutine
import app.nav.startupCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import setup.checkSetupStatus
import shizuku.clip.ShizukuManager
import shizuku.clip.ShizukuStatus
import syletor.droid.DroidM8App

class MainActivity : ComponentActivity() {
    /**
     * Returns clip text, null if none is readable, and whether the clip is flagged sensitive.
     */
    suspend fun readClipboardText(): Pair<String?, Boolean> {
        val cm = getSystemService(ClipboardManager::class.java) ?: return Pair(null, false)
        // Reading the clip may throw; that is treated as no clip.
        val real = runCatching { cm.primaryClip }.getOrNull()
        if (real != null && real.itemCount > 0) {
            val text = real.getItemAt(0)?.coerceToText(this)?.toString()?.takeIf { it.isNotEmpty() }
            var sensitive = false
            // The sensitive flag exists from API 33; older versions always report false.
            if (Build.VERSION.SDK_INT >= 33) {
                val desc = real.description
                val extras = desc?.extras
                if (extras != null && extras.getBoolean(ClipDescription.EXTRA_IS_SENSITIVE)) {
                    sensitive = true
                }
            }
            // An empty first item falls through to the privileged fallback.
            if (text != null) return Pair(text, sensitive)
        }

        val st = ShizukuManager.status.value
        if (st != ShizukuStatus.Ready) {
            return Pair(null, false)
        }

        // Direct access gave nothing, so read the clipboard through the privileged service.
        val fallback = withContext(Dispatchers.IO) {
            runCatching { ShizukuManager.readClipboard() }.getOrNull()
        }
        // No clip description comes back on this path, so it always reports not sensitive.
        return Pair(fallback?.takeIf { it.isNotEmpty() }, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        enableEdgeToEdge()

        // The wizard is skipped only when setup is complete and a stored value exists.
        val setupStatus = checkSetupStatus(this)
        val screen = when {
            setupStatus.permissionGranted && setupStatus.serviceEnabled -> {
                val droid = application as DroidM8App
                // Blocks the main thread until the token is known, since the first screen depends
                // on it.
                val token = kotlinx.coroutines.runBlocking { startupCoroutine(droid) }
                if (token.isNullOrEmpty()) "wizard" else "syncing"
            }
            else -> "wizard"
        }

        setContent { ScreenLambda(screen) }
    }

    override fun onResume() {
        super.onResume()
        val droid = application as DroidM8App
        lifecycleScope.launch { clipSendCoroutine(droid, this@MainActivity) }
    }
}
