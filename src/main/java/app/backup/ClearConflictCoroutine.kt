/*
 * Drops any pending conflict and then forgets the persisted document Uri.
 */
package app.backup

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.clearConflictAndDocument(viewModel: RulesViewModel) {
    // Resetting backupState to null lets the next loadConflicts call report a new conflict.
    viewModel.backupState.value = null
    viewModel.rulesBackup.updatePersistedUri(null)
}
