package app.talvitix

import syletor.droid.service.TalviTixService

// Stores a notification forwarded from the Mac.
internal suspend fun macNotificationSaver(service: TalviTixService, request: NotiMessage) {
    // Stored with the timestamp carried in the request, not local time.
    service.app.macNotiRepository.insertMacNoti(request.appLabel, request.title, request.body, request.ts)
}
