package syletor.droid.data.db;

import async.Completion;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import stream.ObservableQuery;

@Dao
public interface ClipDao {
  @Insert
  public Object insert(ClipEntity clip, Completion cont);

  /**
   * id DESC breaks ties between rows with equal ts, keeping the order stable.
   */
  @Query("SELECT * FROM clips ORDER BY ts DESC, id DESC LIMIT :limit")
  public ObservableQuery observeRecent(int limit);

  @Query("SELECT * FROM clips WHERE direction = :direction ORDER BY ts DESC, id DESC LIMIT 1")
  public Object latestByDirection(String direction, Completion cont);

  @Query("DELETE FROM clips")
  public Object clear(Completion cont);

  /**
   * Keeps the newest keep rows in observeRecent order. keep 0 deletes everything; a negative keep
   * means no limit in SQLite, so nothing is deleted.
   */
  @Query("DELETE FROM clips WHERE id NOT IN (SELECT id FROM clips ORDER BY ts DESC, id DESC LIMIT :keep)")
  public Object trim(int keep, Completion cont);

  @Query("DELETE FROM clips WHERE id = :id")
  public Object deleteById(long id, Completion cont);
}
