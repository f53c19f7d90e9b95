package app.talvitix

import android.content.ClipboardManager
import android.os.Build
import android.widget.Toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import syletor.droid.R
import syletor.droid.service.TalviTixService

internal suspend fun clipboardSyncHandler(service: TalviTixService) {
    val clipboard = service.getSystemService(ClipboardManager::class.java)
    val (text, sensitive) = if (clipboard == null) {
        Pair(null, false)
    } else {
        // Any exception from reading the clipboard is treated as an empty clipboard.
        val clip = runCatching { clipboard.primaryClip }.getOrNull()
        if (clip == null) {
            Pair(null, false)
        } else if (clip.itemCount == 0) {
            Pair(null, false)
        } else {
            // Only the first item is used; coerceToText yields text for non-text items.
            val itemText = clip.getItemAt(0)?.coerceToText(service)?.toString()
            // The OS-populated IS_SENSITIVE flag on the clip's description (Android 13+).
            val isSensitive = Build.VERSION.SDK_INT >= 33 &&
                clip.description?.extras?.getBoolean("android.content.extra.IS_SENSITIVE") == true
            Pair(itemText, isSensitive)
        }
    }

    // Null and empty text both end here without sending anything.
    if (text.isNullOrEmpty()) {
        // String resource shown when the clipboard is empty.
        Toast.makeText(service, R.string.toast_clipboard_empty, Toast.LENGTH_SHORT).show()
        return
    }

    // A clipboard that only holds what came from the Mac is not sent back;
    // the last sent clip is resent instead.
    if (text != service.pendingText && text != withContext(Dispatchers.IO) { latestReceivedReader(service) }) {
        service.sendText(sensitive, text)
        return
    }
    val fallback = withContext(Dispatchers.IO) { latestSentReader(service) }
    if (fallback.isNullOrEmpty()) {
        // String resource shown when there is nothing to resend.
        Toast.makeText(service, R.string.toast_nothing_to_resend, Toast.LENGTH_SHORT).show()
        return
    }
    // The resent clip is always sent as not sensitive, regardless of the clipboard flag.
    service.sendText(false, fallback)
}
