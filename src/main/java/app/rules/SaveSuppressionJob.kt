/*
 * Inserts a new suppression when no ID is given, otherwise overwrites the existing row and clears
 * its old keywords; either way, the current keyword list is then written against the resolved ID.
 */
package app.rules

import syletor.droid.data.db.SuppressDao
import syletor.droid.data.db.SuppressEntity
import syletor.droid.data.db.SuppressKeywordEntity

/**
 * Persists a suppression and its keywords. Returns the suppression's row ID.
 */
suspend fun saveSuppression(
    suppressionId: Long?,
    suppressDao: SuppressDao,
    packageName: String,
    label: String,
    enabled: Boolean,
    keywords: List<String>,
): Long {
    val sid: Long
    if (suppressionId == null) {
        sid = suppressDao.insertSuppression(
            SuppressEntity(packageName = packageName, appLabel = label, enabled = enabled)
        )
    } else {
        sid = suppressionId
        suppressDao.updateSuppression(
            SuppressEntity(id = sid, packageName = packageName, appLabel = label, enabled = enabled)
        )
        // Without this delete, re-saving would append copies of keywords already stored.
        suppressDao.deleteKeywordsForSuppression(sid)
    }
    suppressDao.insertKeywords(keywords.map { SuppressKeywordEntity(suppressId = sid, text = it) })
    return sid
}
