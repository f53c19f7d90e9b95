/*
 * Rebuilds all suppressions from backup entries: wipes the existing rows, then inserts each entry
 * and links its keywords through the returned row ID.
 */
package app.rules

import app.rules.backup.BackupSuppression
import syletor.droid.data.db.SuppressDao
import syletor.droid.data.db.SuppressEntity
import syletor.droid.data.db.SuppressKeywordEntity

/**
 * Replaces all suppressions with [suppressions] in a single pass (delete-then-insert).
 */
suspend fun replaceSuppressions(
    suppressDao: SuppressDao,
    suppressions: List<BackupSuppression>,
) {
    suppressDao.deleteAll()
    for (backupSuppression in suppressions) {
        val id = suppressDao.insertSuppression(
            SuppressEntity(
                packageName = backupSuppression.packageName,
                appLabel = backupSuppression.appLabel,
                enabled = backupSuppression.enabled,
            )
        )
        // Keywords follow their parent insert because each one carries the ID that insert
        // returned.
        suppressDao.insertKeywords(backupSuppression.keywords.map { SuppressKeywordEntity(suppressId = id, text = it) })
    }
}
