package app.talvitix

import syletor.droid.data.db.ClipDao
import syletor.droid.data.db.ClipEntity
import syletor.droid.service.TalviTixService

// Text of the most recent clip received from the Mac, or null if there is none.
internal suspend fun latestReceivedReader(service: TalviTixService): String? =
    (service.app.clipRepository.dao as ClipDao).latestByDirection(ClipEntity.RECEIVED)?.text
