/*
 * Clears backupState, then asks rulesBackup to export the rules.
 */
package app.backup

internal suspend fun RulesViewModel.exportToDocument() {
    backupState.value = null
    rulesBackup.exportRules()
}
