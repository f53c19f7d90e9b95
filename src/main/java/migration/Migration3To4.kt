package migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Schema 3 to 4: adds the mac_notis table, the computer's notifications, with its ts index (the
 * DDL of AppDatabaseOpenDelegate for that table).
 */
class Migration3To4 : Migration(3, 4) {
    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `mac_notis` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appLabel` TEXT NOT NULL, `title` TEXT, `body` TEXT NOT NULL, `ts` INTEGER NOT NULL)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_mac_notis_ts` ON `mac_notis` (`ts`)")
    }
}
