package syletor.droid.data.db;

import async.Completion;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface KeywordDao {
  @Insert
  public Object insertAll(List<KeywordEntity> keywords, Completion cont);

  /**
   * Removes every keyword of the rule; no matching rows is not an error.
   */
  @Query("DELETE FROM keywords WHERE ruleId = :ruleId")
  public Object deleteForRule(long ruleId, Completion cont);
}
