package app.suppress

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.room.withTransaction
import app.apps.installedApps
import app.rule.ActionChoice
import app.rules.saveSuppression
import kotlinx.coroutines.flow.MutableStateFlow
import syletor.droid.DroidM8App
import syletor.droid.R
import syletor.droid.data.db.SuppressEntity

/** The suppression editor: loads suppression [suppressId] (null: a new one) and saves it. */
class SuppressViewModel(app: Application) : AndroidViewModel(app) {
    private val db = (app as DroidM8App).db
    val uiState = MutableStateFlow(SuppressEditorState())
    var suppressId: Long? = null

    /** The app picker's entries: every app first, then the installed apps. */
    val apps: List<ActionChoice> by lazy {
        listOf(ActionChoice(SuppressEntity.WILDCARD_PACKAGE, app.getString(R.string.suppress_all_apps))) + installedApps(app)
    }

    suspend fun load(id: Long?) {
        suppressId = id
        val found = id?.let { db.suppressDao().getById(it) }
        uiState.value = if (found == null) uiState.value.copy(loading = false) else SuppressEditorState(
            loading = false,
            packageName = found.suppression.packageName,
            appLabel = found.suppression.appLabel,
            enabled = found.suppression.enabled,
            keywords = found.keywords.map { it.text },
        )
    }

    /** Creates or (with suppressId set) updates the suppression in one transaction, then runs [onDone]. */
    suspend fun save(request: SuppressEditorState, onDone: () -> Unit) {
        db.withTransaction {
            saveSuppression(
                suppressId, db.suppressDao(), request.packageName, request.appLabel.ifBlank { request.packageName },
                request.enabled, request.keywords,
            )
        }
        onDone()
    }
}
