package app.talvitix

import syletor.droid.data.db.ClipDao
import syletor.droid.data.db.ClipEntity
import syletor.droid.service.TalviTixService

// Text of the most recent clip sent to the Mac, or null if there is none.
internal suspend fun latestSentReader(service: TalviTixService): String? =
    (service.app.clipRepository.dao as ClipDao).latestByDirection(ClipEntity.SENT)?.text
