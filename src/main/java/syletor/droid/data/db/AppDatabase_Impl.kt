/*
 * Provides the concrete Room database. It builds the open helper from a schema delegate and
 * hashes, lists the tables the invalidation tracker watches, wipes all tables on request, and
 * hands out DAO instances. Each DAO is created lazily on the first call to its accessor and then
 * reused for the life of this database. The companion functions and the widened
 * internalInitInvalidationTracker let AppDatabaseOpenDelegate, which lives in another package,
 * reach protected RoomDatabase state.
 */
package syletor.droid.data.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import clips.ClipDaoImpl
import app.data.dao.AppDatabaseOpenDelegate
import app.data.dao.NotificationHistoryDaoImpl
import app.data.dao.RuleDaoImpl
import keywords.KeywordDaoImpl
import suppress.SuppressDaoImpl

class AppDatabase_Impl : AppDatabase() {

	private val _ruleDao: Lazy<RuleDaoImpl> = lazy { RuleDaoImpl(this) }
	private val _keywordDao: Lazy<KeywordDaoImpl> = lazy { KeywordDaoImpl(this) }
	/**
	 * clipDao and macNotiDao below are both ClipDaoImpl, told apart only by this integer (2 here,
	 * 3 for the other).
	 */
	private val _clipDao: Lazy<ClipDaoImpl> = lazy { ClipDaoImpl(this, 2) }
	private val _notificationHistoryDao: Lazy<NotificationHistoryDaoImpl> = lazy { NotificationHistoryDaoImpl(this) }
	private val _macNotiDao: Lazy<ClipDaoImpl> = lazy { ClipDaoImpl(this, 3) }
	private val _suppressDao: Lazy<SuppressDaoImpl> = lazy { SuppressDaoImpl(this) }

	override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
		return config.sqliteOpenHelperFactory.create(run {
			// On open, Room compares identityHash with the hash stored in the database, so a
			// schema change without a matching hash makes it reject the file.
			val callback = RoomOpenHelper(
				configuration = config,
				delegate = AppDatabaseOpenDelegate(this),
				identityHash = "aae6eecc5e95f11013c876173c569498",
				legacyHash = "bbc5c1a1506ae6f028f837ec255b9c8d",
			)
			SupportSQLiteOpenHelper.Configuration(config.context, config.name, callback)
		})
	}

	override fun createInvalidationTracker(): InvalidationTracker {
		// The two empty maps mean there are no shadow tables and no views. Observers are notified
		// only for the table names listed here.
		return InvalidationTracker(
			this,
			HashMap<String, String>(0),
			HashMap<String, Set<String>>(0),
			"rules", "keywords", "clips",
			"notification_history", "mac_notis", "suppressions",
			"suppress_keywords",
		)
	}

	override fun clearAllTables() {
		// Throws when called on the main thread, because the deletes and VACUUM block.
		super.assertNotMainThread()
		val _db = openHelper.writableDatabase
		try {
			beginTransaction()
			// Foreign keys are checked at commit instead of per statement, so the delete order
			// below cannot fail on a parent row that still has children.
			_db.execSQL("PRAGMA defer_foreign_keys = TRUE")
			_db.execSQL("DELETE FROM `rules`")
			_db.execSQL("DELETE FROM `keywords`")
			_db.execSQL("DELETE FROM `clips`")
			_db.execSQL("DELETE FROM `notification_history`")
			_db.execSQL("DELETE FROM `mac_notis`")
			_db.execSQL("DELETE FROM `suppressions`")
			_db.execSQL("DELETE FROM `suppress_keywords`")
			// If any DELETE throws, this is skipped and endTransaction rolls everything back.
			setTransactionSuccessful()
		} finally {
			endTransaction()
			// The checkpoint copies the WAL into the main file. VACUUM cannot run inside a
			// transaction, so it is skipped when an outer transaction is still open.
			_db.query("PRAGMA wal_checkpoint(FULL)").close()
			if (!_db.inTransaction()) { _db.execSQL("VACUUM") }
		}
	}

	override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
		// No auto-migrations exist; every migration is supplied by hand when the database is
		// built.
		return HashSet()
	}

	override fun getAutoMigrations(
		autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>,
	): List<Migration> {
		return ArrayList()
	}

	override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
		// Every DAO maps to an empty list, meaning none of them needs a type converter.
		return hashMapOf<Class<*>, List<Class<*>>>(
			RuleDao::class.java to emptyList(),
			KeywordDao::class.java to emptyList(),
			ClipDao::class.java to emptyList(),
			NotificationHistoryDao::class.java to emptyList(),
			MacNotiDao::class.java to emptyList(),
			SuppressDao::class.java to emptyList(),
		)
	}

	// AppDatabaseOpenDelegate lives in another package: it reaches RoomDatabase's protected members
	// through these.
	public override fun internalInitInvalidationTracker(db: SupportSQLiteDatabase) = super.internalInitInvalidationTracker(db)

	companion object {
		// These give the delegate read access to mCallbacks and write access to mDatabase.
		@JvmStatic fun readCallbacks(impl: AppDatabase_Impl): List<Callback>? = impl.mCallbacks
		@JvmStatic fun setDatabase(impl: AppDatabase_Impl, db: SupportSQLiteDatabase) { impl.mDatabase = db }
	}

	/**
	 * Kotlin's lazy is synchronized by default, so concurrent first calls still yield a single
	 * DAO.
	 */
	override fun ruleDao(): RuleDao = _ruleDao.value
	override fun keywordDao(): KeywordDao = _keywordDao.value
	override fun clipDao(): ClipDao = _clipDao.value
	override fun notificationHistoryDao(): NotificationHistoryDao = _notificationHistoryDao.value
	override fun macNotiDao(): MacNotiDao = _macNotiDao.value
	override fun suppressDao(): SuppressDao = _suppressDao.value
}
