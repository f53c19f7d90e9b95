package syletor.droid.data.db;

import async.Completion;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import stream.ObservableQuery;

@Dao
public interface NotificationHistoryDao {
  @Insert
  public Object insert(NotificationHistoryEntity item, Completion cont);

  @Query("SELECT * FROM notification_history ORDER BY ts DESC, id DESC LIMIT :limit")
  public ObservableQuery observeRecent(int limit);

  @Query("DELETE FROM notification_history")
  public Object clear(Completion cont);

  /**
   * Same order as observeRecent, so it keeps exactly the rows that query would show first. keep 0
   * clears all.
   */
  @Query("DELETE FROM notification_history WHERE id NOT IN (SELECT id FROM notification_history ORDER BY ts DESC, id DESC LIMIT :keep)")
  public Object trim(int keep, Completion cont);

  @Query("DELETE FROM notification_history WHERE id = :id")
  public Object deleteById(long id, Completion cont);

  /**
   * If ruleId can be NULL, such rows never match != and survive this delete;
   * observeRecentExcludingRule skips them too.
   */
  @Query("DELETE FROM notification_history WHERE ruleId != :ruleId")
  public Object clearExcludingRule(long ruleId, Completion cont);

  @Query("DELETE FROM notification_history WHERE ruleId = :ruleId")
  public Object clearForRule(long ruleId, Completion cont);

  @Query("SELECT * FROM notification_history WHERE ruleId = :ruleId ORDER BY ts DESC, id DESC LIMIT :limit")
  public ObservableQuery observeRecentForRule(long ruleId, int limit);

  @Query("SELECT * FROM notification_history WHERE ruleId != :ruleId ORDER BY ts DESC, id DESC LIMIT :limit")
  public ObservableQuery observeRecentExcludingRule(long ruleId, int limit);
}
