package app.talvitix

import syletor.droid.service.TalviTixService

// Stores a clip that arrived from the Mac.
internal suspend fun receivedClipSaver(service: TalviTixService, clip: ClipMessage, timestamp: Long) {
    // Tagged "received" so latestReceivedReader finds it; the caller supplies the timestamp.
    service.app.clipRepository.insertClip(clip.text, "received", timestamp)
}
