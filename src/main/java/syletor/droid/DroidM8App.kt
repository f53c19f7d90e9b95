/*
 * Sets up the process-wide objects when the application starts. It opens the Room database or
 * reuses an existing one, builds the repositories on top of it, registers the Shizuku listeners
 * once, publishes a share shortcut, and then launches a background startup task. The lateinit
 * fields have private setters, so only onCreate assigns them, and reading one before onCreate has
 * set it throws. The order matters: db must exist before the repositories, and rulesBackup needs
 * ruleRepository, suppressRepository and settings already built.
 */
package syletor.droid

import android.app.Application
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.room.Room
import app.rules.backup.RulesBackupManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import app.valmenix.ReAlerter
import app.notify.TaggedHolder
import rikka.shizuku.Shizuku
import rules.RuleRepository
import app.sync.settings.SettingsRepository
import shizuku.clip.ShizukuManager
import startup.StartupTask
import syletor.droid.data.db.AppDatabase
import syletor.droid.data.db.NotificationHistoryDao
import syletor.droid.ui.share.ShareReceiverActivity

class DroidM8App : Application() {

	/**
	 * SupervisorJob keeps one failing child coroutine from cancelling the scope or its siblings,
	 * and Dispatchers.IO runs blocking work off the main thread.
	 */
	val appScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

	lateinit var db: AppDatabase; private set
	lateinit var ruleRepository: RuleRepository; private set
	lateinit var settings: SettingsRepository; private set
	lateinit var reAlerter: ReAlerter; private set
	lateinit var clipRepository: TaggedHolder; private set

	lateinit var keywordRepository: TaggedHolder; private set
	lateinit var macNotiRepository: TaggedHolder; private set
	lateinit var rulesBackup: RulesBackupManager; private set
	lateinit var suppressRepository: TaggedHolder; private set
	/**
	 * Resolved on first access, which reads db, so that access must come after onCreate has
	 * assigned db.
	 */
	val historyRepository: Lazy<NotificationHistoryDao> = lazy { db.notificationHistoryDao() }

	override fun onCreate() {
		super.onCreate()
		// Single shared database instance, created under the companion's lock
		db = AppDatabase.instance ?: synchronized(AppDatabase::class.java) {
			// The check is repeated inside the lock so that two racing callers cannot both build a
			// database. Migrations cover versions 3 to 6; any other on-disk version makes Room
			// drop and recreate the tables, losing their data.
			AppDatabase.instance ?: Room.databaseBuilder(applicationContext, AppDatabase::class.java, "droid-m8.db")
				.addMigrations(AppDatabase.MIGRATION_3_4, AppDatabase.MIGRATION_4_5, AppDatabase.MIGRATION_5_6)
				.fallbackToDestructiveMigration()
				.build()
				.also { AppDatabase.instance = it }
		}
		settings = SettingsRepository(this)
		reAlerter = ReAlerter(this)
		ruleRepository = RuleRepository(db, reAlerter)
		// The four holders share db and differ only by the integer passed with it.
		suppressRepository = TaggedHolder(db, 26)
		clipRepository = TaggedHolder(db, 23)
		keywordRepository = TaggedHolder(db, 24)
		macNotiRepository = TaggedHolder(db, 25)
		// Built last because it takes the rule, suppress and settings objects created above.
		rulesBackup = RulesBackupManager(this, ruleRepository, suppressRepository, settings)

		// Start ShizukuManager early so its binder recipient is registered
		if (!ShizukuManager.initialized) {
			// The flag is set before the listeners are added, so a later onCreate skips
			// registering them a second time.
			ShizukuManager.initialized = true
			ShizukuManager.appContext = applicationContext
			// The sticky variant also fires at once if the binder has already been received.
			Shizuku.addBinderReceivedListenerSticky(ShizukuManager.binderReceivedListener)
			Shizuku.addBinderDeadListener(ShizukuManager.binderDeadListener)
			Shizuku.addRequestPermissionResultListener(ShizukuManager.permissionResultListener)
			ShizukuManager.refresh(this)
		}

		// Dynamic share shortcut that sends plain text to the Mac
		val sendIntent = Intent(this, ShareReceiverActivity::class.java).apply {
			action = Intent.ACTION_SEND
			type = "text/plain"
		}
		// Because the id is fixed, republishing on each start replaces the same shortcut instead
		// of adding a new one.
		val sendShortcut = ShortcutInfoCompat.Builder(this, "send_to_mac")
			.setShortLabel(getString(R.string.shortcut_send_to_computer))
			.setLongLabel(getString(R.string.shortcut_send_to_computer))
			.setIcon(IconCompat.createWithResource(this, R.drawable.ic_stat_sync))
			.setIntent(sendIntent)
			.setLongLived(true)
			.setCategories(setOf("syletor.droid.category.SEND_TO_MAC"))
			.build()
		// setDynamicShortcuts replaces the whole dynamic set, so after this call the send shortcut
		// is the only dynamic shortcut left.
		ShortcutManagerCompat.setDynamicShortcuts(this, listOf(sendShortcut))

		// Runs off the main thread
		appScope.launch(block = StartupTask(this))
	}
}
