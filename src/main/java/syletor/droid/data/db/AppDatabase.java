/*
 * Room database declaration with seven entity tables at schema version 6. Room generates the body
 * of each abstract DAO accessor, and the three static migration objects cover the steps from
 * version 3 to 4, 4 to 5 and 5 to 6. With exportSchema set to false, Room writes no schema JSON at
 * build time.
 */
package syletor.droid.data.db;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import migration.Migration3To4;
import app.data.dao.SuppressDbMigration;

@Database(
    entities = {
        RuleEntity.class,
        KeywordEntity.class,
        ClipEntity.class,
        NotificationHistoryEntity.class,
        MacNotiEntity.class,
        SuppressEntity.class,
        SuppressKeywordEntity.class,
    },
    version = 6,
    exportSchema = false
)
public abstract class AppDatabase extends RoomDatabase {
  public abstract RuleDao ruleDao();

  public abstract KeywordDao keywordDao();

  public abstract ClipDao clipDao();

  public abstract NotificationHistoryDao notificationHistoryDao();

  public abstract MacNotiDao macNotiDao();

  public abstract SuppressDao suppressDao();

  // Volatile, so a reference written by one thread is visible to every other thread without
  // further locking.
  public static volatile AppDatabase instance;

  public static final Migration3To4 MIGRATION_3_4 = new Migration3To4();

  // Both suppression steps use the same SuppressDbMigration class and differ only in their version
  // pair and third argument.
  public static final SuppressDbMigration MIGRATION_4_5 = new SuppressDbMigration(4, 5, 0);

  public static final SuppressDbMigration MIGRATION_5_6 = new SuppressDbMigration(5, 6, 1);
}
