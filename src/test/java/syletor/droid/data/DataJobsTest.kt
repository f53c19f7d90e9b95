/*
 * Exercises the app's Room database and repositories under Robolectric: rules and suppressions
 * with their keywords, clips, computer notifications, notification history, and the upgrade of a
 * version 3 file. Each test goes through the app instance that AppTest supplies, so the DAOs and
 * repositories are the ones the running app uses. Every check reads back what the step before it
 * wrote. Suspend calls run inside runBlocking, and flows are read once with first(), which yields
 * the current query result. The migration test writes a raw version 3 file before its first use of
 * db.
 */
package syletor.droid.data

import android.app.NotificationManager
import android.database.sqlite.SQLiteDatabase
import androidx.room.withTransaction
import app.rules.backup.BackupRule
import app.rules.backup.BackupSuppression
import app.rules.replaceSuppressions
import app.rules.saveSuppression
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syletor.droid.AppTest
import syletor.droid.data.db.ClipEntity
import syletor.droid.data.db.NotificationHistoryEntity
import syletor.droid.data.db.RuleEntity.Companion.WILDCARD_PACKAGE
import syletor.droid.data.db.SuppressDao

/** The stored-data jobs, through the database and repositories as DroidM8App builds them. */
@RunWith(RobolectricTestRunner::class)
class DataJobsTest : AppTest() {
    /**
     * A getter, so each use reads app.db from the app instance of the current test.
     */
    private val db get() = app.db

    /**
     * Builds a history row whose body is "b" followed by ts, so rows can be told apart by ts
     * alone; ts 3 gives body b3.
     */
    private fun history(ruleId: Long, ts: Long) =
        NotificationHistoryEntity(ruleId = ruleId, packageName = "p", appLabel = "P", title = null, body = "b$ts", ts = ts)

    @Test
    fun rulesAreSavedWithKeywordsUpdatedAndReplaced() = runBlocking {
        val repo = app.ruleRepository
        // A null id inserts a new rule and returns its id. The check below shows that the keywords
        // keep the order they were given in.
        val id = repo.save(null, "com.chat", "Chat", true, "content://a", listOf("urgent", "boss"))
        val saved = repo.getAll().single()
        assertEquals(listOf("urgent", "boss"), saved.keywords.map { it.text })
        // A new sound means a new channel; the old one is deleted.
        app.reAlerter.ensureChannel(saved.rule)
        repo.save(id, "com.chat", "Chat", true, "content://b", listOf("boss"))
        val updated = db.ruleDao().getById(id)!!
        assertNotEquals(saved.rule.channelId, updated.rule.channelId)
        assertEquals(listOf("boss"), updated.keywords.map { it.text })
        // saved still holds the rule as first stored, so its channelId names the channel made
        // before the update.
        assertNull(app.getSystemService(NotificationManager::class.java)!!.getNotificationChannel(saved.rule.channelId))

        // With a wildcard rule added and the chat rule disabled, the com.chat lookup returns only
        // the wildcard rule. This shows that disabled rows are filtered out and that the wildcard
        // matches any package.
        repo.save(null, WILDCARD_PACKAGE, "Any app", true, "content://c", emptyList())
        db.ruleDao().setEnabled(id, false)
        assertEquals(listOf(WILDCARD_PACKAGE), db.ruleDao().getEnabledForPackageOrWildcard("com.chat", WILDCARD_PACKAGE).map { it.rule.packageName })

        // replaceAll removes both existing rules, chat and wildcard, and inserts the backup rules
        // with their keywords. count then confirms that exactly one row remains.
        repo.replaceAll(listOf(BackupRule("com.mail", "Mail", true, "content://d", listOf("invoice"))))
        val all = repo.getAll()
        assertEquals(listOf("Mail"), all.map { it.rule.appLabel })
        assertEquals(listOf("invoice"), all.single().keywords.map { it.text })
        assertEquals(1, db.ruleDao().count())
    }

    @Test
    fun keywordsOfMoreThan999RulesAreFetchedInBatches() = runBlocking {
        // One transaction wraps all 1001 saves, so they commit together.
        db.withTransaction {
            repeat(1001) { app.ruleRepository.save(null, "p$it", "App $it", true, "s", listOf("k$it")) }
        }
        val all = db.ruleDao().observeAll().first()
        assertEquals(1001, all.size)
        // Package pN carries keyword kN, so dropping the leading p and prefixing k rebuilds the
        // expected keyword: p42 gives k42. Comparing by position checks that each rule got its own
        // keyword, not just the right number of them.
        assertEquals(all.map { "k" + it.rule.packageName.drop(1) }, all.map { it.keywords.single().text })
    }

    @Test
    fun clipsAndTheComputersNotificationsAreKeptTrimmedAndCleared() = runBlocking {
        val clips = db.clipDao()
        // Even ts are sent and odd ts are received: c1 and c3 are received, c2 and c4 are sent.
        for (ts in 1L..4L) app.clipRepository.insertClip("c$ts", if (ts % 2 == 0L) ClipEntity.SENT else ClipEntity.RECEIVED, ts)
        // The newest received clip by ts is c3, ahead of c1.
        assertEquals("c3", clips.latestByDirection(ClipEntity.RECEIVED)?.text)
        // trim(3) keeps the three newest clips, c4, c3 and c2, and drops c1. observeRecent lists
        // newest first, so deleting its first item removes c4 and leaves c3 then c2.
        clips.trim(3)
        clips.deleteById(clips.observeRecent(10).first().first().id)
        assertEquals(listOf("c3", "c2"), clips.observeRecent(10).first().map { it.text })
        clips.clear()
        assertEquals(emptyList<ClipEntity>(), clips.observeRecent(10).first())

        val notis = db.macNotiDao()
        for (ts in 1L..3L) app.macNotiRepository.insertMacNoti("Mail", null, "n$ts", ts)
        // trim(2) keeps n3 and n2. Deleting the last item of the newest-first list then removes
        // the older one, n2.
        notis.trim(2)
        assertEquals(listOf("n3", "n2"), notis.observeRecent(10).first().map { it.body })
        notis.deleteById(notis.observeRecent(10).first().last().id)
        assertEquals(listOf("n3"), notis.observeRecent(10).first().map { it.body })
        notis.clear()
        assertEquals(0, notis.observeRecent(10).first().size)
    }

    @Test
    fun notificationHistoryIsKeptPerRuleTrimmedAndCleared() = runBlocking {
        val dao = db.notificationHistoryDao()
        // Rows with ts 1 to 3 belong to rule 1, and rows with ts 4 and 5 belong to rule 2. ids
        // holds the generated ids in insert order, so ids[0] is the ts 1 row.
        val ids = (1L..5L).map { dao.insert(history(ruleId = if (it <= 3) 1 else 2, ts = it)) }
        assertEquals(listOf(3L, 2L, 1L), dao.observeRecentForRule(1, 10).first().map { it.ts })
        // Excluding rule 1 leaves only rule 2's rows, newest first.
        assertEquals(listOf(5L, 4L), dao.observeRecentExcludingRule(ruleId = 1, limit = 10).first().map { it.ts })
        // deleteById removes that row alone, clearForRule that rule's rows alone.
        dao.deleteById(ids[0])
        assertEquals(listOf(5L, 4L, 3L, 2L), dao.observeRecent(10).first().map { it.ts })
        dao.clearForRule(2)
        assertEquals(listOf(3L, 2L), dao.observeRecent(10).first().map { it.ts })
        // After the ts 1 row is deleted and rule 2 is cleared, only ts 3 and 2 remain; trim(1)
        // keeps just the newest.
        dao.trim(1)
        assertEquals(listOf(3L), dao.observeRecent(10).first().map { it.ts })
        dao.insert(history(ruleId = 4, ts = 9))
        // Everything except rule 4's rows goes, so the ts 3 row is dropped and ts 9 stays.
        dao.clearExcludingRule(ruleId = 4)
        assertEquals(listOf(9L), dao.observeRecent(10).first().map { it.ts })
        dao.clear()
        assertEquals(0, dao.observeRecent(10).first().size)
    }

    @Test
    fun suppressionsAreSavedWithKeywordsAndReplaced() = runBlocking {
        // The cast gives the repository's dao the SuppressDao type that the helpers below are
        // called with.
        val dao = app.suppressRepository.dao as SuppressDao
        val id = saveSuppression(null, dao, "com.game", "Game", true, listOf("promo", "sale"))
        // Same id, so this updates the first suppression, reducing promo and sale to promo. The
        // next call adds a wildcard entry.
        saveSuppression(id, dao, "com.game", "Game", true, listOf("promo"))
        saveSuppression(null, dao, WILDCARD_PACKAGE, "Any app", true, listOf("ad"))
        assertEquals(listOf("promo"), dao.getById(id)!!.keywords.map { it.text })
        dao.setEnabled(id, false)
        // With the game entry disabled, only the wildcard entry matches com.game.
        assertEquals(listOf(WILDCARD_PACKAGE), dao.getEnabledForPackageOrWildcard("com.game", WILDCARD_PACKAGE).map { it.suppression.packageName })
        // Deleting by entity leaves only the wildcard suppression for loadSuppressions to return.
        dao.deleteSuppression(dao.getById(id)!!.suppression)
        assertEquals(listOf("Any app"), app.suppressRepository.loadSuppressions().map { it.suppression.appLabel })

        // Inside withTransaction, the removal of the old entries and the insert of News commit as
        // one; the checks below show that only News remains.
        db.withTransaction { replaceSuppressions(dao, listOf(BackupSuppression("com.news", "News", true, listOf("sport")))) }
        val all = app.suppressRepository.loadSuppressions()
        assertEquals(listOf("News"), all.map { it.suppression.appLabel })
        assertEquals(listOf("sport"), all.single().keywords.map { it.text })
        assertEquals(1, dao.count())
    }

    @Test
    fun aVersion3DatabaseIsMigratedTo6WithItsRowsKept() = runBlocking {
        // Creates the version 3 tables by hand in the file the app's database uses, making the
        // parent directory first. Setting version writes SQLite's user_version, so the next access
        // through db finds an old database to upgrade.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("droid-m8.db").apply { parentFile!!.mkdirs() }, null).use {
            it.execSQL("CREATE TABLE `rules` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packageName` TEXT NOT NULL, `appLabel` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `soundUri` TEXT NOT NULL, `channelId` TEXT NOT NULL)")
            it.execSQL("CREATE TABLE `keywords` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `text` TEXT NOT NULL, FOREIGN KEY(`ruleId`) REFERENCES `rules`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            it.execSQL("CREATE INDEX `index_keywords_ruleId` ON `keywords` (`ruleId`)")
            it.execSQL("CREATE INDEX `index_rules_packageName` ON `rules` (`packageName`)")
            it.execSQL("CREATE INDEX `index_rules_enabled` ON `rules` (`enabled`)")
            it.execSQL("CREATE TABLE `clips` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `text` TEXT NOT NULL, `direction` TEXT NOT NULL, `ts` INTEGER NOT NULL)")
            it.execSQL("CREATE INDEX `index_clips_ts` ON `clips` (`ts`)")
            it.execSQL("CREATE TABLE `notification_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ruleId` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `appLabel` TEXT NOT NULL, `title` TEXT, `body` TEXT NOT NULL, `ts` INTEGER NOT NULL)")
            it.execSQL("CREATE INDEX `index_notification_history_ts` ON `notification_history` (`ts`)")
            it.execSQL("CREATE INDEX `index_notification_history_ruleId` ON `notification_history` (`ruleId`)")
            // One row per table, with rule id 7 referenced by the keyword row and the history row,
            // so the checks can show that ids and links survive.
            it.execSQL("INSERT INTO rules VALUES (7, 'com.chat', 'Chat', 1, 'content://a', 'ch7')")
            it.execSQL("INSERT INTO keywords VALUES (1, 7, 'urgent')")
            it.execSQL("INSERT INTO clips VALUES (1, 'kept', 'sent', 5)")
            it.execSQL("INSERT INTO notification_history VALUES (1, 7, 'com.chat', 'Chat', NULL, 'hello', 6)")
            it.version = 3
        }
        // The rule keeps id 7 and its keyword after the upgrade.
        assertEquals(listOf("urgent"), db.ruleDao().getById(7)!!.keywords.map { it.text })
        assertEquals("kept", db.clipDao().latestByDirection(ClipEntity.SENT)?.text)
        val row = db.notificationHistoryDao().observeRecent(10).first().single()
        assertEquals("hello", row.body)
        // contentIntentUri has no column in the version 3 table, so the carried-over row reads
        // null.
        assertNull(row.contentIntentUri)
        // The tables of versions 4 and 5 are there.
        assertNotNull(app.macNotiRepository.insertMacNoti("Mail", "t", "b", 1))
        // Writing to the suppression table shows that it was created during the upgrade.
        saveSuppression(null, db.suppressDao(), "p", "P", true, emptyList())
        assertEquals(1, db.suppressDao().count())
        assertEquals(6, db.openHelper.readableDatabase.version)
    }
}
