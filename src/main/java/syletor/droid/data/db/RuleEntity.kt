/*
 * Room row for a rule that links an app package and label to a sound URI and a notification
 * channel id, with an enabled flag.
 */
package syletor.droid.data.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "rules",
        indices = [Index("packageName"), Index("enabled")])
data class RuleEntity(@PrimaryKey(autoGenerate = true) val id: Long = 0,
                      val packageName: String,
                      val appLabel: String,
                      val enabled: Boolean = true,
                      val soundUri: String,
                      @ColumnInfo(name = "channelId") val channelId: String) {

    companion object {
        /**
         * The string "*" is the wildcard value reserved for packageName.
         */
        const val WILDCARD_PACKAGE = "*"
    }
}
