/*
 * Room DAO for suppressions and their keyword rows, built the same way as the rule DAO. Reads that
 * return SuppressWithKeywords run in one transaction so each suppression arrives with its
 * keywords. Keywords are written separately: insertKeywords adds rows,
 * deleteKeywordsForSuppression drops them by parent id, and the suppression row is inserted or
 * updated on its own. Delete and deleteAll act on the parent table.
 */
package syletor.droid.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import app.data.dao.SuppressWithKeywords
import kotlinx.coroutines.flow.Flow

@Dao
interface SuppressDao {
  /**
   * Returns null when no suppression has this id.
   */
  @Transaction
  @Query("SELECT * FROM suppressions WHERE id = :id LIMIT 1")
  suspend fun getById(id: Long): SuppressWithKeywords?

  @Transaction
  @Query("SELECT * FROM suppressions WHERE enabled = 1 AND (packageName = :pkg OR packageName = :wildcard)")
  suspend fun getEnabledForPackageOrWildcard(pkg: String, wildcard: String): List<SuppressWithKeywords>

  /**
   * Sorts by label case-insensitively, then by id, and emits again on table changes.
   */
  @Transaction
  @Query("SELECT * FROM suppressions ORDER BY appLabel COLLATE NOCASE ASC, id ASC")
  fun observeAll(): Flow<List<SuppressWithKeywords>>

  @Query("SELECT * FROM suppressions")
  suspend fun getAllSuppressions(): List<SuppressEntity>

  @Query("SELECT COUNT(*) FROM suppressions")
  suspend fun count(): Int

  /**
   * On a constraint conflict this throws instead of replacing the row, and on success it returns
   * the new id.
   */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  suspend fun insertSuppression(entity: SuppressEntity): Long

  /**
   * Uses the default ABORT strategy, so one conflicting keyword fails the whole list insert.
   */
  @Insert
  suspend fun insertKeywords(keywords: List<SuppressKeywordEntity>)

  @Update
  suspend fun updateSuppression(entity: SuppressEntity)

  /**
   * Removes the suppression row matched by primary key; its keyword rows go with it (their foreign
   * key cascades).
   */
  @Delete
  suspend fun deleteSuppression(entity: SuppressEntity)

  @Query("UPDATE suppressions SET enabled = :enabled WHERE id = :id")
  suspend fun setEnabled(id: Long, enabled: Boolean)

  /**
   * Removes only keyword rows. The parent suppression and its enabled flag stay as they are.
   */
  @Query("DELETE FROM suppress_keywords WHERE suppressId = :suppressId")
  suspend fun deleteKeywordsForSuppression(suppressId: Long)

  /**
   * If the keyword foreign key cascades as described on deleteSuppression, this also empties
   * suppress_keywords.
   */
  @Query("DELETE FROM suppressions")
  suspend fun deleteAll()
}
