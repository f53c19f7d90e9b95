package syletor.droid.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Indexed by ts. title is the only column that may be null.
 */
@Entity(tableName = "mac_notis", indices = [Index("ts")])
data class MacNotiEntity(
	@PrimaryKey(autoGenerate = true) val id: Long = 0L,
	val appLabel: String,
	val title: String?,
	val body: String,
	val ts: Long,
)
