package app.backup

/**
 * Clears the previous result before merging the rules from this conflict's uri.
 */
internal suspend fun RulesViewModel.applyItem(item: BackupConflict) {
    backupState.value = null
    rulesBackup.mergeRules(item.uri)
}
