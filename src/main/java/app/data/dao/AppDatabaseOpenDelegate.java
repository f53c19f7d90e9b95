/*
 * Creates, drops, opens and checks the SQLite schema behind the app's Room database. There are
 * seven tables: rules and keywords, suppressions and suppress_keywords, clips,
 * notification_history and mac_notis. Room's open helper calls these hooks. createAllTables builds
 * a fresh file, dropAllTables clears it for a destructive migration, onValidateSchema compares the
 * live tables with the expected ones, and onOpen prepares the connection. The delegate reaches
 * AppDatabase_Impl only through the database field: three hooks read its callback list, and onOpen
 * hands the opened connection to it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import syletor.droid.data.db.AppDatabase_Impl;

/**
 * Room open delegate for the app database. The DDL here, onValidateSchema and the stored identity
 * hash must all describe the same schema.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenHelper.Delegate {

    /**
     * Set once in the constructor. The hooks use it to reach the instance's registered callbacks
     * and to attach the opened database.
     */
    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl impl) {
        // 6 is the schema version given to Room. Any table change needs a new version and a
        // matching migration or destructive fallback.
        super(6);
        database = impl;
    }

    @Override
    public final void createAllTables(SupportSQLiteDatabase db) {
        // Every column, nullability and index created here is checked again in onValidateSchema. A
        // mismatch fails the open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `appLabel` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `soundUri` TEXT NOT NULL, `channelId` TEXT NOT NULL)");
        // Every statement here uses IF NOT EXISTS, so running createAllTables on a file that
        // already holds some of these tables or indexes adds only the missing ones.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rules_packageName` ON `rules` (`packageName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_rules_enabled` ON `rules` (`enabled`)");
        // SQLite applies ON DELETE CASCADE only while foreign_keys is on, which onOpen sets.
        // Deleting a rule then removes its keyword rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `keywords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`ruleId`) REFERENCES `rules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_keywords_ruleId` ON `keywords` (`ruleId`)");
        // clips has no foreign keys, and its direction is kept as free text. Its only index is on
        // ts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `clips` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `direction` TEXT NOT NULL, `ts` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_clips_ts` ON `clips` (`ts`)");
        // This table has no foreign key to rules, so history rows remain after their rule is
        // deleted. Validation also expects no foreign keys here.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `appLabel` TEXT NOT NULL, `title` TEXT, `body` TEXT NOT NULL, `ts` INTEGER NOT NULL, `contentIntentUri` TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_notification_history_ts` ON `notification_history` (`ts`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_notification_history_ruleId` ON `notification_history` (`ruleId`)");
        // Unlike notification_history, mac_notis has no packageName or ruleId column, so its rows
        // link to no rule or app package.
        db.execSQL("CREATE TABLE IF NOT EXISTS `mac_notis` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appLabel` TEXT NOT NULL, `title` TEXT, `body` TEXT NOT NULL, `ts` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mac_notis_ts` ON `mac_notis` (`ts`)");
        // suppressions has the same shape as rules without the soundUri and channelId columns, and
        // it is indexed on the same two columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `suppressions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `appLabel` TEXT NOT NULL, `enabled` INTEGER NOT NULL)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_suppressions_packageName` ON `suppressions` (`packageName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_suppressions_enabled` ON `suppressions` (`enabled`)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `suppress_keywords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `suppressId` INTEGER NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`suppressId`) REFERENCES `suppressions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_suppress_keywords_suppressId` ON `suppress_keywords` (`suppressId`)");
        // Room compares the stored identity hash on open. It must change whenever the schema above
        // changes.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single row under that id, so running this again overwrites the
        // stored hash rather than adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'aae6eecc5e95f11013c876173c569498')");
    }

    @Override
    public final void dropAllTables(SupportSQLiteDatabase db) {
        // Drops the seven tables created above. room_master_table is not dropped here, and
        // createAllTables overwrites its row.
        db.execSQL("DROP TABLE IF EXISTS `rules`");
        db.execSQL("DROP TABLE IF EXISTS `keywords`");
        db.execSQL("DROP TABLE IF EXISTS `clips`");
        db.execSQL("DROP TABLE IF EXISTS `notification_history`");
        db.execSQL("DROP TABLE IF EXISTS `mac_notis`");
        db.execSQL("DROP TABLE IF EXISTS `suppressions`");
        db.execSQL("DROP TABLE IF EXISTS `suppress_keywords`");
        // Destructive-migration callbacks run after all tables are dropped. A null callback list
        // is tolerated.
        List list = AppDatabase_Impl.readCallbacks(database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onDestructiveMigration(db);
            }
        }
    }

    @Override
    public final void onCreate(SupportSQLiteDatabase db) {
        // Room calls this only for a newly created file, after createAllTables, so callbacks see
        // the tables present but empty.
        List list = AppDatabase_Impl.readCallbacks(database);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onCreate(db);
            }
        }
    }

    @Override
    public final void onOpen(SupportSQLiteDatabase db) {
        // The database is attached first so the tracker and callbacks below can use it.
        AppDatabase_Impl impl = database;
        AppDatabase_Impl.setDatabase(impl, db);
        // SQLite turns foreign keys off for each new connection, so this has to run on every open.
        // Without it, the CASCADE clauses in keywords and suppress_keywords would leave child rows
        // behind.
        db.execSQL("PRAGMA foreign_keys = ON");
        impl.internalInitInvalidationTracker(db);
        // Callbacks run last and therefore see foreign keys enforced and invalidation tracking
        // ready.
        List list = AppDatabase_Impl.readCallbacks(impl);
        if (list != null) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ((RoomDatabase.Callback) it.next()).onOpen(db);
            }
        }
    }

    /**
     * Nothing needs to happen after a migration. onValidateSchema still checks the migrated
     * tables.
     */
    @Override
    public final void onPostMigrate(SupportSQLiteDatabase db) {
    }

    @Override
    public final void onPreMigrate(SupportSQLiteDatabase db) {
        // Room's FTS content-sync triggers are dropped before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
    }

    @Override
    public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // The initial capacity matches the six columns. Columns are looked up by name, so the
        // order they are put in does not matter.
        HashMap<String, TableInfo.Column> ruleColumns = new HashMap<>(6);
        // Column arguments: notNull true and primary-key position 1. The other columns use
        // position 0, meaning they are not part of the key.
        ruleColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        ruleColumns.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
        ruleColumns.put("appLabel", new TableInfo.Column("appLabel", "TEXT", true, 0, null, 1));
        ruleColumns.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        ruleColumns.put("soundUri", new TableInfo.Column("soundUri", "TEXT", true, 0, null, 1));
        ruleColumns.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        // Must stay empty because rules declares no foreign keys.
        HashSet<TableInfo.ForeignKey> ruleForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> ruleIndices = new HashSet<>(2);
        // Non-unique single-column ascending index, matching the CREATE INDEX statement.
        ruleIndices.add(new TableInfo.Index("index_rules_packageName", false,
                Arrays.asList(new String[]{"packageName"}), Arrays.asList(new String[]{"ASC"})));
        ruleIndices.add(new TableInfo.Index("index_rules_enabled", false,
                Arrays.asList(new String[]{"enabled"}), Arrays.asList(new String[]{"ASC"})));
        // TableInfo.read builds the same structure from the live file, and equals compares name,
        // columns and foreign keys, plus the indices when both sides have them.
        TableInfo expectedRules = new TableInfo("rules", ruleColumns, ruleForeignKeys, ruleIndices);
        TableInfo foundRules = TableInfo.read(db, "rules");
        if (!expectedRules.equals(foundRules)) {
            // The first mismatch returns at once and later tables are not checked. The message
            // names the table, its entity, and both the expected and found descriptions.
            return new RoomOpenHelper.ValidationResult(false,
                    "rules(syletor.droid.data.db.RuleEntity).\n Expected:\n" + expectedRules
                    + "\n Found:\n" + foundRules);
        }

        // keywords: three non-null columns, with id as the only primary-key column.
        HashMap<String, TableInfo.Column> keywordColumns = new HashMap<>(3);
        keywordColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        keywordColumns.put("ruleId", new TableInfo.Column("ruleId", "INTEGER", true, 0, null, 1));
        keywordColumns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        // Capacity 1 for the single foreign key, which points at rules.
        HashSet<TableInfo.ForeignKey> keywordForeignKeys = new HashSet<>(1);
        // CASCADE on delete and NO ACTION on update, matching the keywords DDL.
        keywordForeignKeys.add(new TableInfo.ForeignKey("rules", "CASCADE", "NO ACTION",
                Arrays.asList(new String[]{"ruleId"}), Arrays.asList(new String[]{"id"})));
        HashSet<TableInfo.Index> keywordIndices = new HashSet<>(1);
        keywordIndices.add(new TableInfo.Index("index_keywords_ruleId", false,
                Arrays.asList(new String[]{"ruleId"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo expectedKeywords = new TableInfo("keywords", keywordColumns, keywordForeignKeys, keywordIndices);
        TableInfo foundKeywords = TableInfo.read(db, "keywords");
        if (!expectedKeywords.equals(foundKeywords)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "keywords(syletor.droid.data.db.KeywordEntity).\n Expected:\n" + expectedKeywords
                    + "\n Found:\n" + foundKeywords);
        }

        // clips: four non-null columns, no foreign keys, and one ascending index on ts.
        HashMap<String, TableInfo.Column> clipColumns = new HashMap<>(4);
        clipColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        clipColumns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        clipColumns.put("direction", new TableInfo.Column("direction", "TEXT", true, 0, null, 1));
        clipColumns.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, 1));
        // The empty set matches the clips DDL, which declares no foreign keys.
        HashSet<TableInfo.ForeignKey> clipForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> clipIndices = new HashSet<>(1);
        clipIndices.add(new TableInfo.Index("index_clips_ts", false,
                Arrays.asList(new String[]{"ts"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo expectedClips = new TableInfo("clips", clipColumns, clipForeignKeys, clipIndices);
        TableInfo foundClips = TableInfo.read(db, "clips");
        if (!expectedClips.equals(foundClips)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "clips(syletor.droid.data.db.ClipEntity).\n Expected:\n" + expectedClips
                    + "\n Found:\n" + foundClips);
        }

        // Eight columns, matching the notification_history CREATE statement.
        HashMap<String, TableInfo.Column> historyColumns = new HashMap<>(8);
        historyColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        historyColumns.put("ruleId", new TableInfo.Column("ruleId", "INTEGER", true, 0, null, 1));
        historyColumns.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
        historyColumns.put("appLabel", new TableInfo.Column("appLabel", "TEXT", true, 0, null, 1));
        // title and contentIntentUri are nullable here because their CREATE columns lack NOT NULL.
        historyColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        historyColumns.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
        historyColumns.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, 1));
        historyColumns.put("contentIntentUri", new TableInfo.Column("contentIntentUri", "TEXT", false, 0, null, 1));
        // Left empty to match a DDL with no foreign key to rules. Adding one would need the DDL,
        // this set and the stored hash changed together.
        HashSet<TableInfo.ForeignKey> historyForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> historyIndices = new HashSet<>(2);
        // Two separate single-column indexes, on ts and on ruleId, not one composite index.
        historyIndices.add(new TableInfo.Index("index_notification_history_ts", false,
                Arrays.asList(new String[]{"ts"}), Arrays.asList(new String[]{"ASC"})));
        historyIndices.add(new TableInfo.Index("index_notification_history_ruleId", false,
                Arrays.asList(new String[]{"ruleId"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo expectedHistory = new TableInfo("notification_history", historyColumns, historyForeignKeys,
                historyIndices);
        TableInfo foundHistory = TableInfo.read(db, "notification_history");
        if (!expectedHistory.equals(foundHistory)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "notification_history(syletor.droid.data.db.NotificationHistoryEntity).\n Expected:\n"
                    + expectedHistory + "\n Found:\n" + foundHistory);
        }

        // mac_notis: five columns. title is nullable as it is in the DDL, and body is not.
        HashMap<String, TableInfo.Column> macColumns = new HashMap<>(5);
        macColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        macColumns.put("appLabel", new TableInfo.Column("appLabel", "TEXT", true, 0, null, 1));
        macColumns.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        macColumns.put("body", new TableInfo.Column("body", "TEXT", true, 0, null, 1));
        macColumns.put("ts", new TableInfo.Column("ts", "INTEGER", true, 0, null, 1));
        // Empty because mac_notis declares no foreign keys.
        HashSet<TableInfo.ForeignKey> macForeignKeys = new HashSet<>(0);
        HashSet<TableInfo.Index> macIndices = new HashSet<>(1);
        macIndices.add(new TableInfo.Index("index_mac_notis_ts", false,
                Arrays.asList(new String[]{"ts"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo expectedMac = new TableInfo("mac_notis", macColumns, macForeignKeys, macIndices);
        TableInfo foundMac = TableInfo.read(db, "mac_notis");
        if (!expectedMac.equals(foundMac)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "mac_notis(syletor.droid.data.db.MacNotiEntity).\n Expected:\n" + expectedMac
                    + "\n Found:\n" + foundMac);
        }

        // suppressions: four non-null columns, checked like rules but without the two sound and
        // channel columns.
        HashMap<String, TableInfo.Column> suppressColumns = new HashMap<>(4);
        suppressColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        suppressColumns.put("packageName", new TableInfo.Column("packageName", "TEXT", true, 0, null, 1));
        suppressColumns.put("appLabel", new TableInfo.Column("appLabel", "TEXT", true, 0, null, 1));
        suppressColumns.put("enabled", new TableInfo.Column("enabled", "INTEGER", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> suppressForeignKeys = new HashSet<>(0);
        // Two indexes, matching index_suppressions_packageName and index_suppressions_enabled in
        // the DDL.
        HashSet<TableInfo.Index> suppressIndices = new HashSet<>(2);
        suppressIndices.add(new TableInfo.Index("index_suppressions_packageName", false,
                Arrays.asList(new String[]{"packageName"}), Arrays.asList(new String[]{"ASC"})));
        suppressIndices.add(new TableInfo.Index("index_suppressions_enabled", false,
                Arrays.asList(new String[]{"enabled"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo expectedSuppress = new TableInfo("suppressions", suppressColumns, suppressForeignKeys,
                suppressIndices);
        TableInfo foundSuppress = TableInfo.read(db, "suppressions");
        if (!expectedSuppress.equals(foundSuppress)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "suppressions(syletor.droid.data.db.SuppressEntity).\n Expected:\n" + expectedSuppress
                    + "\n Found:\n" + foundSuppress);
        }

        // suppress_keywords: three non-null columns, with suppressId as the link to the parent
        // row.
        HashMap<String, TableInfo.Column> suppressKeywordColumns = new HashMap<>(3);
        suppressKeywordColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        suppressKeywordColumns.put("suppressId", new TableInfo.Column("suppressId", "INTEGER", true, 0, null, 1));
        suppressKeywordColumns.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, 1));
        HashSet<TableInfo.ForeignKey> suppressKeywordForeignKeys = new HashSet<>(1);
        // Mirrors the keywords foreign key: deleting a suppression cascades to its keywords.
        suppressKeywordForeignKeys.add(new TableInfo.ForeignKey("suppressions", "CASCADE", "NO ACTION",
                Arrays.asList(new String[]{"suppressId"}), Arrays.asList(new String[]{"id"})));
        HashSet<TableInfo.Index> suppressKeywordIndices = new HashSet<>(1);
        suppressKeywordIndices.add(new TableInfo.Index("index_suppress_keywords_suppressId", false,
                Arrays.asList(new String[]{"suppressId"}), Arrays.asList(new String[]{"ASC"})));
        TableInfo expectedSuppressKeywords = new TableInfo("suppress_keywords", suppressKeywordColumns,
                suppressKeywordForeignKeys, suppressKeywordIndices);
        // The last table to check. Because of the early returns, reaching this read means the
        // first six tables all matched.
        TableInfo foundSuppressKeywords = TableInfo.read(db, "suppress_keywords");
        if (!expectedSuppressKeywords.equals(foundSuppressKeywords)) {
            return new RoomOpenHelper.ValidationResult(false,
                    "suppress_keywords(syletor.droid.data.db.SuppressKeywordEntity).\n Expected:\n"
                    + expectedSuppressKeywords + "\n Found:\n" + foundSuppressKeywords);
        }
        // Reached only after all seven tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
