package app.backup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.rules.backup.RulesBackupManager
import app.sync.settings.SettingsRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import syletor.droid.DroidM8App

/**
 * Every backup job above writes to backupState; the UI reads only backupStateHolder.
 */
class RulesViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * Throws ClassCastException unless the Application is a DroidM8App.
     */
    val settings: SettingsRepository = (app as DroidM8App).settings
    val rulesBackup: RulesBackupManager = (app as DroidM8App).rulesBackup
    /**
     * WhileSubscribed(5000) keeps the upstream alive for five seconds after the last collector
     * leaves, so brief gaps do not restart it. Until the first emission, these flows show null,
     * true and 0L.
     */
    val exportPath = settings.rulesBackupUriFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), null)
    val autoSync = settings.rulesAutoSyncFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), true)
    val lastBackupTime = settings.rulesLastSyncFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), 0L)
    val backupSummary = rulesBackup.status
    val backupState = MutableStateFlow<Any?>(null)
    /**
     * A read-only view, so only this view model's jobs can set the state.
     */
    val backupStateHolder = backupState.asStateFlow()

    /** What the backup card shows: the chosen document and the last result. */
    val exportState = exportPath
    val importState = backupSummary

    /** A chosen or newly created document: filled, restored from, or reported as a conflict. */
    fun chooseDocument(uri: Uri) { viewModelScope.launch { loadConflicts(this@RulesViewModel, uri) } }

    /** Export. */
    fun exportBackup() { viewModelScope.launch { exportToDocument() } }

    /** Import. */
    fun importBackup() { viewModelScope.launch { importFromDocument() } }

    /** Consent to auto-sync. */
    fun consentAutoSync() { viewModelScope.launch { setFlag(true) } }

    /** Clear: forget the document. */
    fun forgetDocument() { viewModelScope.launch { clearStoredDocument(this@RulesViewModel) } }

    /** The auto-sync switch. */
    fun setAutoSync(enabled: Boolean) { viewModelScope.launch { saveAutoSync(enabled) } }

    /** The conflict dialog's choices: merge both, or dismiss and forget the document. */
    internal fun mergeConflict(conflict: BackupConflict) { viewModelScope.launch { mergeBackup(conflict) } }
    fun dismissConflict() { viewModelScope.launch { clearConflictAndDocument(this@RulesViewModel) } }
}
