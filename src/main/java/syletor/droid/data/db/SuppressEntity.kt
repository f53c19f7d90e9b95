/*
 * Room row marking an app package, with its label, for suppression, switchable through the enabled
 * flag; keyword rows point to it by id.
 */
package syletor.droid.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "suppressions",
        indices = [Index("packageName"), Index("enabled")])
data class SuppressEntity(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val packageName: String,
    val appLabel: String,
    val enabled: Boolean = true,
) {
    companion object {
        const val WILDCARD_PACKAGE = "*"
    }
}
