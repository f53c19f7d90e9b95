/*
 * Clears backupState, then imports rules from the stored document through rulesBackup.
 */
package app.backup

internal suspend fun RulesViewModel.importFromDocument() {
    backupState.value = null
    rulesBackup.importFromStoredUri()
}
