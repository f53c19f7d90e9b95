package app.backup

import android.net.Uri
import app.rules.backup.RulesBackupStatus
import app.rules.saveSuppression
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syletor.droid.AppTest
import java.io.File

/** The rules backup through RulesBackupManager and the backup jobs, with documents in the app's files. */
@RunWith(RobolectricTestRunner::class)
class RulesBackupTest : AppTest() {
    private val file get() = File(app.filesDir, "rules.json")
    private val uri get() = Uri.fromFile(file)
    private val backup get() = app.rulesBackup

    private suspend fun saveRuleAndSuppression() {
        app.ruleRepository.save(null, "com.chat", "Chat", true, "content://a", listOf("urgent", "boss"))
        saveSuppression(null, app.db.suppressDao(), "*", "Any app", false, listOf("promo"))
    }

    private suspend fun contents() = app.ruleRepository.getAll().map { it.rule.packageName to it.keywords.map { k -> k.text } } to
        app.suppressRepository.loadSuppressions().map { Triple(it.suppression.packageName, it.suppression.enabled, it.keywords.map { k -> k.text }) }

    @Test
    fun exportThenRestoreIntoAnEmptyDatabaseGivesEverythingBack() = runBlocking {
        backup.updatePersistedUri(uri)
        saveRuleAndSuppression()
        val saved = contents()
        assertTrue(backup.exportRules() is RulesBackupStatus.CountResult)
        assertEquals(2, JSONObject(file.readText()).getInt("version"))
        app.db.ruleDao().deleteAll()
        app.db.suppressDao().deleteAll()

        assertEquals(1, (backup.restoreIfEmpty() as RulesBackupStatus.CountResult).rules)
        assertEquals(saved, contents())
    }

    @Test
    fun aMalformedDocumentFailsAndChangesNothing() = runBlocking {
        saveRuleAndSuppression()
        val saved = contents()
        file.writeText("{\"rules\": [1, 2")
        assertTrue(backup.importRules(uri) is RulesBackupStatus.Failure)
        assertEquals(saved, contents())
    }

    @Test
    fun aChosenDocumentIsFilledWhenEmptyAndReportedWhenItConflicts() = runBlocking {
        saveRuleAndSuppression()
        val viewModel = RulesViewModel(app)
        file.writeText("")
        loadConflicts(viewModel, uri)
        assertEquals(1, JSONObject(file.readText()).getJSONArray("rules").length())

        app.ruleRepository.save(null, "com.mail", "Mail", true, "content://b", emptyList())
        loadConflicts(viewModel, uri)
        assertEquals(BackupConflict(uri, localRules = 2, localSuppressions = 1, remoteRules = 1, remoteSuppressions = 1), viewModel.backupState.value)
    }

    @Test
    fun autoSyncWritesTheDocumentAfterARuleIsSaved() = runBlocking {
        backup.updatePersistedUri(uri)
        RulesViewModel(app).setFlag(true)
        app.ruleRepository.save(null, "com.chat", "Chat", true, "content://a", listOf("urgent"))
        withTimeout(10_000) { while (!file.exists() || !file.readText().contains("com.chat")) delay(50) }
    }
}
