/*
 * Persists the chosen document. It then compares the entry counts in the document with those on
 * the phone and picks one of three outcomes: report a conflict, restore from the document, or
 * export to it.
 */
package app.backup

import android.net.Uri
import app.rules.backup.BackupMapper
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.loadConflicts(viewModel: RulesViewModel, uri: Uri?) {
    // The Uri is saved before the null check, so passing null clears the stored document and
    // returns here.
    viewModel.rulesBackup.updatePersistedUri(uri)
    val target = uri ?: return
    // A failed read, failed parse, null text or blank text all yield a null backup. That backup
    // counts as zero entries and leads to the export branch.
    val backup = runCatching {
        viewModel.rulesBackup.readText(target)?.takeIf { it.isNotBlank() }?.let { BackupMapper.parse(it) }
    }.getOrNull()
    val backupRules = backup?.rules?.size ?: 0
    val backupSuppressions = backup?.suppressions?.size ?: 0
    val (phoneRules, phoneSuppressions) = viewModel.rulesBackup.countEntries()
    when {
        // Both sides hold entries here. For example, a document with 3 rules and a phone with 2
        // rules and 1 suppression gives a conflict of 2/1 against 3/0.
        backupRules + backupSuppressions > 0 && phoneRules + phoneSuppressions > 0 -> {
            // Only report a conflict when none is pending yet.
            viewModel.backupState.compareAndSet(
                null,
                BackupConflict(
                    uri = target,
                    localRules = phoneRules,
                    localSuppressions = phoneSuppressions,
                    remoteRules = backupRules,
                    remoteSuppressions = backupSuppressions,
                ),
            )
        }
        // Only the document holds entries, so the restore only runs if the phone is empty.
        backupRules + backupSuppressions > 0 -> {
            viewModel.rulesBackup.restoreIfEmpty()
        }
        // The document holds nothing yet: it gets what the app has.
        else -> {
            viewModel.rulesBackup.exportRules()
        }
    }
}
