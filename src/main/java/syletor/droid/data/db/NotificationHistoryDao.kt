/*
 * Room DAO for notification history, where every read and trim orders rows newest first by ts with
 * id as the tie-break. Reads and deletes come in three scopes: all rows, only one ruleId, or every
 * row except that ruleId. Each Flow query emits again when the table changes.
 */
package syletor.droid.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

@Dao
interface NotificationHistoryDao {
  @Insert
  suspend fun insert(item: NotificationHistoryEntity): Long

  @Query("SELECT * FROM notification_history ORDER BY ts DESC, id DESC LIMIT :limit")
  fun observeRecent(limit: Int): Flow<List<NotificationHistoryEntity>>

  @Query("DELETE FROM notification_history")
  suspend fun clear()

  /**
   * Trims to the keep newest rows. For example, keep=100 with 130 rows removes the 30 oldest.
   */
  @Query("DELETE FROM notification_history WHERE id NOT IN (SELECT id FROM notification_history ORDER BY ts DESC, id DESC LIMIT :keep)")
  suspend fun trim(keep: Int)

  @Query("DELETE FROM notification_history WHERE id = :id")
  suspend fun deleteById(id: Long)

  /**
   * In SQL a NULL ruleId fails both != and =, so rows with a NULL ruleId survive both this delete
   * and clearForRule.
   */
  @Query("DELETE FROM notification_history WHERE ruleId != :ruleId")
  suspend fun clearExcludingRule(ruleId: Long)

  @Query("DELETE FROM notification_history WHERE ruleId = :ruleId")
  suspend fun clearForRule(ruleId: Long)

  @Query("SELECT * FROM notification_history WHERE ruleId = :ruleId ORDER BY ts DESC, id DESC LIMIT :limit")
  fun observeRecentForRule(ruleId: Long, limit: Int): Flow<List<NotificationHistoryEntity>>

  /**
   * Complements observeRecentForRule, so the two Flows together split the history by one ruleId,
   * apart from rows whose ruleId is NULL.
   */
  @Query("SELECT * FROM notification_history WHERE ruleId != :ruleId ORDER BY ts DESC, id DESC LIMIT :limit")
  fun observeRecentExcludingRule(ruleId: Long, limit: Int): Flow<List<NotificationHistoryEntity>>
}
