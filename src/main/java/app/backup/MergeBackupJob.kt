/*
 * Clears backupState, then merges rules from the conflict's document URI through rulesBackup.
 */
package app.backup

internal suspend fun RulesViewModel.mergeBackup(conflict: BackupConflict) {
    backupState.value = null
    rulesBackup.mergeRules(conflict.uri)
}
