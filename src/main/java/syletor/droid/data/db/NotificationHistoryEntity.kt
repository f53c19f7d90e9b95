/*
 * Room row for one logged notification, holding its ruleId, source package and label, optional
 * title, body, timestamp and an optional intent URI string.
 */
package syletor.droid.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexes on ts and ruleId speed queries that filter or sort by those columns.
 */
@Entity(tableName = "notification_history",
        indices = [Index("ts"), Index("ruleId")])
/**
 * Leaving id at 0 lets Room assign the next key on insert.
 */
data class NotificationHistoryEntity(@PrimaryKey(autoGenerate = true) val id: Long = 0,
                                     val ruleId: Long,
                                     val packageName: String,
                                     val appLabel: String,
                                     val title: String?,
                                     val body: String,
                                     val ts: Long,
                                     val contentIntentUri: String? = null)
