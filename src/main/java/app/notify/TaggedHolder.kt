package app.notify

import kotlinx.coroutines.flow.first
import app.data.dao.SuppressWithKeywords
import syletor.droid.data.db.AppDatabase
import syletor.droid.data.db.ClipEntity
import syletor.droid.data.db.MacNotiEntity

/**
 * Holds one DAO of the database, chosen by tag: 23 clips, 24 keywords, 25 the computer's
 * notifications, 26 suppressions.
 */
class TaggedHolder(val db: AppDatabase, val tag: Int) {
    val dao: Any = when (tag) {
        23 -> db.clipDao()
        24 -> db.keywordDao()
        25 -> db.macNotiDao()
        else -> db.suppressDao()
    }

    suspend fun insertClip(text: String, direction: String, ts: Long): Long =
        db.clipDao().insert(ClipEntity(text = text, direction = direction, ts = ts))

    suspend fun insertMacNoti(appLabel: String, title: String?, body: String, ts: Long): Long =
        db.macNotiDao().insert(MacNotiEntity(appLabel = appLabel, title = title, body = body, ts = ts))

    suspend fun loadSuppressions(): List<SuppressWithKeywords> = db.suppressDao().observeAll().first()
}
