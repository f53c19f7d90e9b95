package syletor.droid.data.db;

import async.Completion;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Transaction;
import androidx.room.Update;

import stream.ObservableQuery;

import java.util.List;

@Dao
public interface SuppressDao {
  @Transaction
  @Query("SELECT * FROM suppressions WHERE id = :id LIMIT 1")
  public Object getById(long id, Completion cont);

  /**
   * Returns enabled suppressions for the exact package together with those stored under the
   * wildcard value.
   */
  @Transaction
  @Query("SELECT * FROM suppressions WHERE enabled = 1 AND (packageName = :pkg OR packageName = :wildcard)")
  public Object getEnabledForPackageOrWildcard(
      String pkg, String wildcard, Completion cont
  );

  /**
   * Case-insensitive label order, with id breaking ties for equal labels.
   */
  @Transaction
  @Query("SELECT * FROM suppressions ORDER BY appLabel COLLATE NOCASE ASC, id ASC")
  public ObservableQuery observeAll();

  @Query("SELECT * FROM suppressions")
  public Object getAllSuppressions(Completion cont);

  @Query("SELECT COUNT(*) FROM suppressions")
  public Object count(Completion cont);

  /**
   * A duplicate primary key fails the insert rather than overwriting the row.
   */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  public Object insertSuppression(SuppressEntity entity, Completion cont);

  /**
   * Default strategy is ABORT as well, so one conflicting keyword fails the whole call.
   */
  @Insert
  public Object insertKeywords(List<SuppressKeywordEntity> keywords, Completion cont);

  @Update
  public Object updateSuppression(SuppressEntity entity, Completion cont);

  /**
   * Removes the suppression row matched by primary key; keyword rows are deleted separately
   * through deleteKeywordsForSuppression.
   */
  @Delete
  public Object deleteSuppression(SuppressEntity entity, Completion cont);

  @Query("UPDATE suppressions SET enabled = :enabled WHERE id = :id")
  public Object setEnabled(long id, boolean enabled, Completion cont);

  /**
   * Keywords are stored by suppressId, so updating a suppression's keywords means deleting here
   * and then inserting again.
   */
  @Query("DELETE FROM suppress_keywords WHERE suppressId = :suppressId")
  public Object deleteKeywordsForSuppression(long suppressId, Completion cont);

  @Query("DELETE FROM suppressions")
  public Object deleteAll(Completion cont);
}
