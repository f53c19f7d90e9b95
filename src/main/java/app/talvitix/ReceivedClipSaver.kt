package app.talvitix

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

import syletor.droid.data.db.ClipEntity
import syletor.droid.service.TalviTixService

// Stores a clip that arrived from the Mac.
internal suspend fun receivedClipSaver(service: TalviTixService, clip: ClipMessage, timestamp: Long) {
    // Tagged RECEIVED so latestReceivedReader finds it; the caller supplies the timestamp.
    service.app.clipRepository.insertClip(clip.text, ClipEntity.RECEIVED, timestamp)
}

/** The same as a coroutine body, for SetClipLambda to launch; the last argument is its unused completion. */
class ReceivedClipSaver(
    private val service: TalviTixService,
    private val clip: ClipMessage,
    private val timestamp: Long,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = receivedClipSaver(service, clip, timestamp)
}
