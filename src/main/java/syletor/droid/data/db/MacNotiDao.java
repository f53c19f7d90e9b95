package syletor.droid.data.db;

import async.Completion;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import stream.ObservableQuery;

@Dao
public interface MacNotiDao {
  @Insert
  public Object insert(MacNotiEntity noti, Completion cont);

  @Query("SELECT * FROM mac_notis ORDER BY ts DESC, id DESC LIMIT :limit")
  public ObservableQuery observeRecent(int limit);

  @Query("DELETE FROM mac_notis")
  public Object clear(Completion cont);

  /**
   * Keeps the newest keep rows; keep 0 clears the table, a negative keep deletes nothing.
   */
  @Query("DELETE FROM mac_notis WHERE id NOT IN (SELECT id FROM mac_notis ORDER BY ts DESC, id DESC LIMIT :keep)")
  public Object trim(int keep, Completion cont);

  @Query("DELETE FROM mac_notis WHERE id = :id")
  public Object deleteById(long id, Completion cont);
}
