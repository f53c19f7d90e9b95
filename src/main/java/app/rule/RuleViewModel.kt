/*
 * Holds the rule editor's state for one rule. load fills uiState from the database and records
 * ruleId. saveRule hands the edited state to SaveRuleContinuation, which reads that ruleId, so
 * load must come before saveRule for an edit to update the opened rule.
 */
package app.rule

import android.app.Application
import android.media.RingtoneManager
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import app.apps.installedApps
import kotlinx.coroutines.flow.MutableStateFlow
import syletor.droid.DroidM8App

class RuleViewModel(app: Application) : AndroidViewModel(app) {
    val ruleRepository = (app as DroidM8App).ruleRepository

    /**
     * Starts with loading true and empty fields; only load switches loading off.
     */
    val uiState = MutableStateFlow(
        RuleEditorState(
            loading = true,
            packageName = "",
            appLabel = "",
            enabled = true,
            soundUri = "",
            soundTitle = "",
            keywords = emptyList(),
            keywordMatchModes = emptyList(),
        )
    )
    /**
     * Null means saveRule creates a new rule; load overwrites it each time it runs.
     */
    var ruleId: Long? = null

    /** The app picker's entries. */
    val apps: List<ActionChoice> by lazy { installedApps(getApplication()) }

    /** Opens rule [id] (null: a new rule) and leaves the loading state. */
    suspend fun load(id: Long?) {
        ruleId = id
        // A null id skips the database; an id with no stored rule also yields null.
        val rule = id?.let { ruleRepository.db.ruleDao().getById(it) }
        // Both branches copy the current state, so fields not set here, such as keywordMatchModes,
        // keep their values.
        uiState.value = if (rule == null) uiState.value.copy(loading = false) else uiState.value.copy(
            loading = false,
            packageName = rule.rule.packageName,
            appLabel = rule.rule.appLabel,
            enabled = rule.rule.enabled,
            soundUri = rule.rule.soundUri,
            soundTitle = getRingtoneTitle(rule.rule.soundUri),
            keywords = rule.keywords.map { it.text },
        )
    }

    /** Creates or (with ruleId set) updates the rule from [request], then runs [onDone]. */
    suspend fun saveRule(request: RuleEditorState, onDone: () -> Unit) = SaveRuleContinuation(this, request, onDone).run()

    /**
     * A blank uri gives "" without asking RingtoneManager; a null ringtone or any thrown error
     * falls back to the uri string itself as the title.
     */
    fun getRingtoneTitle(uri: String): String {
        if (uri.isBlank()) return ""
        val ctx = getApplication<Application>()
        return try {
            RingtoneManager.getRingtone(ctx, Uri.parse(uri))?.getTitle(ctx) ?: uri
        } catch (_: Throwable) {
            uri
        }
    }

}
