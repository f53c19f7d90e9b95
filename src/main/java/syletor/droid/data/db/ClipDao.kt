/*
 * Room DAO for the clips table. Reads and trims order rows newest first by ts, and id breaks ties
 * between equal timestamps. The observeRecent Flow emits again whenever the table changes.
 */
package syletor.droid.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface ClipDao {
  @Insert
  suspend fun insert(clip: ClipEntity): Long

  @Query("SELECT * FROM clips ORDER BY ts DESC, id DESC LIMIT :limit")
  fun observeRecent(limit: Int): Flow<List<ClipEntity>>

  /**
   * Returns null when no clip has that direction.
   */
  @Query("SELECT * FROM clips WHERE direction = :direction ORDER BY ts DESC, id DESC LIMIT 1")
  suspend fun latestByDirection(direction: String): ClipEntity?

  @Query("DELETE FROM clips")
  suspend fun clear()

  /**
   * Keeps the keep newest rows in the same order observeRecent uses. For example, keep=50 with 60
   * rows deletes the 10 oldest, and keep=0 empties the table.
   */
  @Query("DELETE FROM clips WHERE id NOT IN (SELECT id FROM clips ORDER BY ts DESC, id DESC LIMIT :keep)")
  suspend fun trim(keep: Int)

  @Query("DELETE FROM clips WHERE id = :id")
  suspend fun deleteById(id: Long)
}
