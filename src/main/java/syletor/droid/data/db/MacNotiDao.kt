package syletor.droid.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface MacNotiDao {
  @Insert
  suspend fun insert(noti: MacNotiEntity): Long

  @Query("SELECT * FROM mac_notis ORDER BY ts DESC, id DESC LIMIT :limit")
  fun observeRecent(limit: Int): Flow<List<MacNotiEntity>>

  @Query("DELETE FROM mac_notis")
  suspend fun clear()

  /**
   * Keeps the newest keep rows; keep 0 clears the table, a negative keep deletes nothing.
   */
  @Query("DELETE FROM mac_notis WHERE id NOT IN (SELECT id FROM mac_notis ORDER BY ts DESC, id DESC LIMIT :keep)")
  suspend fun trim(keep: Int)

  @Query("DELETE FROM mac_notis WHERE id = :id")
  suspend fun deleteById(id: Long)
}
