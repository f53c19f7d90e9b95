package app.data.dao

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/*
Database migration, chosen by [version]:
- 0: creates the suppressions table and the suppress_keywords table with their indices
- anything else: adds the contentIntentUri column to notification_history
*/
class SuppressDbMigration(
    startVersion: Int,
    endVersion: Int,
    private val version: Int
) : Migration(startVersion, endVersion) {

    /**
     * Only version picks the branch; startVersion and endVersion play no part in which statements
     * run.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        when (version) {

            // Suppression rules and their keywords
            0 -> {
                // IF NOT EXISTS lets these statements run on a database that already has the
                // tables or indices without failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS `suppressions` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `packageName` TEXT NOT NULL, `appLabel` TEXT NOT NULL, `enabled` INTEGER NOT NULL)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_suppressions_packageName` ON `suppressions` (`packageName`)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_suppressions_enabled` ON `suppressions` (`enabled`)")
                // This table must come after suppressions, which it references; ON DELETE CASCADE
                // removes keyword rows along with their suppression row.
                db.execSQL("CREATE TABLE IF NOT EXISTS `suppress_keywords` (`id` INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, `suppressId` INTEGER NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`suppressId`) REFERENCES `suppressions`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)")
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_suppress_keywords_suppressId` ON `suppress_keywords` (`suppressId`)")
            }

            // Adds the content intent URI column to the notification history
            else -> {
                // Existing rows get NULL in the new column.
                db.execSQL("ALTER TABLE `notification_history` ADD COLUMN `contentIntentUri` TEXT")
            }
        }
    }
}
