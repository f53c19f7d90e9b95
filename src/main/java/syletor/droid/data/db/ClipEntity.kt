/*
 * Holds one clip row; a zero id lets Room generate it, and ts is indexed for time-based queries.
 */
package syletor.droid.data.db

import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "clips", indices = [Index("ts")])
data class ClipEntity(
	@PrimaryKey(autoGenerate = true) val id: Long = 0L,
	val text: String,
	val direction: String, // RECEIVED or SENT
	val ts: Long,
) {
	companion object {
		/**
		 * The stored values are lowercase.
		 */
		const val RECEIVED = "received"
		const val SENT = "sent"
	}
}
