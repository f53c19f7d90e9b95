package app.talvitix

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import syletor.droid.service.TalviTixService

// Tells the Mac about the unpair, then disconnects on the main thread.
internal suspend fun unpairNotifier(service: TalviTixService) {
    try {
        service.session?.sendUnpair()
    } catch (e: Throwable) {
        Log.w("TalviTixService", "unpair notify failed", e)
    }
    // Runs even if the notice failed; sendUnpair = false because it was already attempted.
    withContext(Dispatchers.Main) { service.disconnect(sendUnpair = false) }
}
