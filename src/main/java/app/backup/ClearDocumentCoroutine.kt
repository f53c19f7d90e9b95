/*
 * Forgets the persisted document Uri and leaves any pending conflict in backupState untouched.
 */
package app.backup

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.clearStoredDocument(viewModel: RulesViewModel) {
    viewModel.rulesBackup.updatePersistedUri(null)
}
