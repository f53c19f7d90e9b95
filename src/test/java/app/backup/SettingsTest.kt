package app.backup

import android.net.Uri
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.sync.settings.SettingsStore
import app.sync.settings.SettingsRepository
import app.ui.screens.ScreenHelpers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import syletor.droid.AppTest
import syletor.droid.R
import java.io.File

/** The settings screen: its sync switches and the rules backup card through RulesViewModel's actions. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : AppTest() {
    @get:Rule
    val compose = createComposeRule()

    private val file get() = File(app.filesDir, "rules.json")
    private val uri get() = Uri.fromFile(file)
    private val viewModel by lazy { RulesViewModel(app) }
    private val prefs get() = runBlocking { SettingsStore.getInstance(app).data.first() }
    private fun ruleNames() = runBlocking { app.ruleRepository.getAll().map { it.rule.packageName }.sorted() }
    private fun save(pkg: String) = runBlocking { app.ruleRepository.save(null, pkg, pkg, true, "content://a", listOf("urgent")) }
    private fun exists(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()


    @After
    fun settle() = repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }

    @Test
    fun aChosenDocumentIsFilledThenExportAndImportCarryTheRules() {
        save("com.chat")
        file.writeText("")
        viewModel.chooseDocument(uri)
        eventually { file.readText().takeIf { "com.chat" in it } }
        save("com.mail")
        viewModel.exportBackup()
        eventually { JSONObject(file.readText()).getJSONArray("rules").takeIf { it.length() == 2 } }
        runBlocking { app.db.ruleDao().deleteAll() }
        viewModel.importBackup()
        eventually { ruleNames().takeIf { it == listOf("com.chat", "com.mail") } }
    }

    @Test
    fun aConflictingDocumentShowsItsCountsAndMergeJoinsBothSides() {
        save("com.chat")
        file.writeText("")
        runBlocking { loadConflicts(viewModel, uri) }
        save("com.mail")
        save("com.news")
        compose.setContent { BackupCard(viewModel) }
        viewModel.chooseDocument(uri)
        // The document holds one rule and no suppressions, the phone three rules.
        compose.waitUntil(10_000) { exists(app.getString(R.string.backup_conflict_message, 1, 0, 3, 0)) }
        compose.onNodeWithText(app.getString(R.string.backup_conflict_merge)).performClick()
        eventually { viewModel.backupState.value == null && !exists(app.getString(R.string.backup_conflict_merge)) }
        assertEquals(listOf("com.chat", "com.mail", "com.news"), ruleNames())
    }

    @Test
    fun consentTurnsOnAutoSyncAndClearForgetsTheDocument() {
        runBlocking { app.rulesBackup.updatePersistedUri(uri) }
        compose.setContent { BackupCard(viewModel) }
        compose.onNodeWithText(app.getString(R.string.rules_backup_button_consent)).performClick()
        eventually { prefs[SettingsRepository.rulesBackupAutoSyncKey] }
        compose.waitUntil(10_000) { exists(app.getString(R.string.rules_backup_status_after)) }
        compose.onNodeWithText(app.getString(R.string.rules_backup_button_clear)).performClick()
        compose.waitUntil(10_000) { exists(app.getString(R.string.rules_backup_no_document)) }
        assertEquals(null, prefs[SettingsRepository.rulesBackupUriKey])
    }

    @Test
    fun theSyncTabsMirrorSwitchIsStoredAndTheBackupTabIsSelected() {
        var selected = -1
        compose.setContent { ScreenHelpers.SettingsScreen(0) { selected = it } }
        // Mirroring the phone's notifications is on until turned off.
        compose.onNodeWithText(app.getString(R.string.noti_mirror_title)).performClick()
        eventually { prefs[SettingsRepository.notiSyncSendKey]?.let { !it } }
        compose.onNodeWithText(app.getString(R.string.settings_tab_backup)).performClick()
        assertEquals(1, selected)
    }
}
