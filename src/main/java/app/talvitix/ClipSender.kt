/*
 * Sends one clip to the Mac over the current session, then records the send time and stores the
 * clip as SENT history.
 */
package app.talvitix

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import syletor.droid.data.db.ClipEntity
import syletor.droid.service.TalviTixService

internal suspend fun clipSender(
    text: String,
    service: TalviTixService,
    sensitive: Boolean,
) {
    val session = service.session
    if (session == null) {
        // The toast runs on the main thread, and nothing is sent or stored.
        withContext(Dispatchers.Main) { service.showToast("not connected to Mac") }
        return
    }
    val timestamp = System.currentTimeMillis()
    // A failed send returns before the timestamp and history are updated.
    try {
        session.sendClip(ClipMessage(text, timestamp, sensitive))
    } catch (e: Throwable) {
        Log.w("TalviTixService", "send failed", e)
        return
    }
    ConnectionStates.lastSentAt.value = timestamp
    service.app.clipRepository.insertClip(text, ClipEntity.SENT, timestamp)
}
