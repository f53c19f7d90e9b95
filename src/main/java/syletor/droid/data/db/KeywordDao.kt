package syletor.droid.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
interface KeywordDao {
  @Insert
  suspend fun insertAll(keywords: List<KeywordEntity>): List<Long>

  /**
   * Removes every keyword of the rule; no matching rows is not an error.
   */
  @Query("DELETE FROM keywords WHERE ruleId = :ruleId")
  suspend fun deleteForRule(ruleId: Long)
}
