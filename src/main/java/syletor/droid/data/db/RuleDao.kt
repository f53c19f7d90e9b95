/*
 * Room DAO for rules. Queries that return RuleWithKeywords carry @Transaction, so Room loads each
 * rule and its related keyword rows inside one transaction and they stay consistent. Queries that
 * return RuleEntity give bare rows with no keywords. The package lookups return only enabled
 * rules; observeAll returns every rule, sorted by label with id as the tie-break.
 */
package syletor.droid.data.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import app.data.dao.RuleWithKeywords
import kotlinx.coroutines.flow.Flow

@Dao
interface RuleDao {
  @Transaction
  @Query("SELECT * FROM rules WHERE id = :id LIMIT 1")
  suspend fun getById(id: Long): RuleWithKeywords?

  @Transaction
  @Query("SELECT * FROM rules WHERE enabled = 1 AND (packageName = :pkg OR packageName = :wildcard)")
  suspend fun getEnabledForPackageOrWildcard(pkg: String, wildcard: String): List<RuleWithKeywords>

  /**
   * Unlike getEnabledForPackageOrWildcard, this matches the exact package only and skips rules
   * stored under the wildcard value.
   */
  @Transaction
  @Query("SELECT * FROM rules WHERE packageName = :pkg AND enabled = 1")
  suspend fun getEnabledForPackage(pkg: String): List<RuleWithKeywords>

  /**
   * NOCASE makes "alpha" and "Beta" sort as a, b instead of putting uppercase before lowercase.
   */
  @Transaction
  @Query("SELECT * FROM rules ORDER BY appLabel COLLATE NOCASE ASC, id ASC")
  fun observeAll(): Flow<List<RuleWithKeywords>>

  /**
   * ABORT makes a constraint conflict throw and roll back this statement. On success the call
   * returns the new rowid.
   */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  suspend fun insertRule(rule: RuleEntity): Long

  @Update
  suspend fun updateRule(rule: RuleEntity)

  @Delete
  suspend fun deleteRule(rule: RuleEntity)

  /**
   * Room binds the Boolean as 1 or 0, which matches the enabled = 1 filters above.
   */
  @Query("UPDATE rules SET enabled = :enabled WHERE id = :id")
  suspend fun setEnabled(id: Long, enabled: Boolean)

  @Query("SELECT COUNT(*) FROM rules")
  suspend fun count(): Int

  @Query("SELECT * FROM rules")
  suspend fun getAllRules(): List<RuleEntity>

  @Query("DELETE FROM rules")
  suspend fun deleteAll()
}
