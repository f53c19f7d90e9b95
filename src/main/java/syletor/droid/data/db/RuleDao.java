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

@Dao
public interface RuleDao {
  /**
   * Room runs the read in one transaction, so any related rows loaded with the rule are
   * consistent.
   */
  @Transaction
  @Query("SELECT * FROM rules WHERE id = :id LIMIT 1")
  public Object getById(long id, Completion cont);

  /**
   * Returns enabled rules for the exact package together with those stored under the wildcard
   * value; both can match at once.
   */
  @Transaction
  @Query("SELECT * FROM rules WHERE enabled = 1 AND (packageName = :pkg OR packageName = :wildcard)")
  public Object getEnabledForPackageOrWildcard(
      String pkg, String wildcard, Completion cont
  );

  @Transaction
  @Query("SELECT * FROM rules WHERE packageName = :pkg AND enabled = 1")
  public Object getEnabledForPackage(String pkg, Completion cont);

  /**
   * Case-insensitive label order, with id as tiebreak for equal labels.
   */
  @Transaction
  @Query("SELECT * FROM rules ORDER BY appLabel COLLATE NOCASE ASC, id ASC")
  public ObservableQuery observeAll();

  /**
   * Inserting a rule whose primary key already exists fails instead of replacing it.
   */
  @Insert(onConflict = OnConflictStrategy.ABORT)
  public Object insertRule(RuleEntity rule, Completion cont);

  @Update
  public Object updateRule(RuleEntity rule, Completion cont);

  @Delete
  public Object deleteRule(RuleEntity rule, Completion cont);

  /**
   * Touches only the enabled column; a missing id updates no rows.
   */
  @Query("UPDATE rules SET enabled = :enabled WHERE id = :id")
  public Object setEnabled(long id, boolean enabled, Completion cont);

  @Query("SELECT COUNT(*) FROM rules")
  public Object count(Completion cont);

  @Query("SELECT * FROM rules")
  public Object getAllRules(Completion cont);

  @Query("DELETE FROM rules")
  public Object deleteAll(Completion cont);
}
