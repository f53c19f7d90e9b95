/*
 * Exercises RuleViewModel and SuppressViewModel on the test app's storage. An editor loaded with a
 * null id saves a new entry, and one reloaded by the stored id saves over that entry instead of
 * adding a row. The last test drives the rule editor through RouteAction: case 4 adds a keyword
 * from a text field and case 3 saves.
 */
package syletor.droid.ui

import androidx.compose.runtime.mutableStateOf
import app.nav.RouteAction
import app.rule.RuleViewModel
import app.suppress.SuppressViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import syletor.droid.AppTest

/**
 * The rule and suppression editors' view models: a new entry is created, an edited one keeps its id;
 * the editor's actions add a keyword once and save only a complete rule.
 */
@RunWith(RobolectricTestRunner::class)
class EditorsTest : AppTest() {
    @Test
    fun theRuleEditorCreatesARuleAndEditingItKeepsItsId() = runBlocking {
        val editor = RuleViewModel(app).apply { load(null) }
        var saved = 0
        editor.saveRule(editor.uiState.value.copy(packageName = "com.example.chat", soundUri = "content://s", keywords = listOf("urgent"))) { saved++ }
        // single() throws unless exactly one rule was stored, so the row count is checked too.
        val id = app.ruleRepository.getAll().single().rule.id
        val again = RuleViewModel(app).apply { load(id) }
        assertEquals(listOf("urgent"), again.uiState.value.keywords)
        again.saveRule(again.uiState.value.copy(keywords = listOf("now"))) { saved++ }
        val rule = app.ruleRepository.getAll().single()
        assertEquals(id, rule.rule.id)
        // The test never set a label, yet the stored label equals the package name.
        assertEquals("com.example.chat", rule.rule.appLabel)
        // On edit, keywords are replaced rather than merged with "urgent".
        assertEquals(listOf("now"), rule.keywords.map { it.text })
        // Both saves called their onSaved callback.
        assertEquals(2, saved)
    }

    @Test
    fun theSuppressionEditorCreatesOneForEveryAppAndEditingItKeepsItsId() = runBlocking {
        val editor = SuppressViewModel(app).apply { load(null) }
        // The first entry offered stands for every app, and the assertion below shows its key is
        // stored as "*".
        val everyApp = editor.apps.first()
        editor.save(editor.uiState.value.copy(packageName = everyApp.key, appLabel = everyApp.label, keywords = listOf("ad"))) {}
        val dao = app.db.suppressDao()
        val id = dao.observeAll().first().single().suppression.id
        val again = SuppressViewModel(app).apply { load(id) }
        again.save(again.uiState.value.copy(keywords = listOf("ad", "promo"))) {}
        val suppression = dao.observeAll().first().single()
        assertEquals(id, suppression.suppression.id)
        assertEquals("*", suppression.suppression.packageName)
        assertEquals(listOf("ad", "promo"), suppression.keywords.map { it.text })
    }

    @Test
    fun theRuleEditorsActionsAddAKeywordOnceAndSaveOnlyACompleteRule() {
        val editor = RuleViewModel(app).apply { runBlocking { load(null) } }
        val field = mutableStateOf(" urgent ")
        RouteAction(editor, 4, field)()
        field.value = "URGENT"
        // " urgent " was stored trimmed as "urgent". "URGENT" counts as a duplicate, and the field
        // is cleared either way.
        RouteAction(editor, 4, field)()
        assertEquals(listOf("urgent") to "", editor.uiState.value.keywords to field.value)
        var saved = 0
        // An app and a keyword but no sound: refused.
        editor.uiState.value = editor.uiState.value.copy(packageName = "com.example.chat")
        RouteAction(editor, 3, { saved++ })()
        editor.uiState.value = editor.uiState.value.copy(soundUri = "content://s")
        RouteAction(editor, 3, { saved++ })()
        // Polls until the accepted save's callback has run.
        eventually { saved.takeIf { it > 0 } }
        // Time for a second save, had the refused one gone ahead.
        Thread.sleep(300)
        // Runs any tasks still queued on the main looper, so a callback from the refused save
        // would be counted before the checks.
        ShadowLooper.idleMainLooper()
        assertEquals(1, runBlocking { app.ruleRepository.getAll() }.size)
        assertEquals(1, saved)
    }
}
