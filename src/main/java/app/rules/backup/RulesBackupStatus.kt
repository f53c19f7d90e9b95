package app.rules.backup

/** The outcome of an export, import or merge of the rules backup. */
sealed class RulesBackupStatus {
    /** No backup document is chosen. */
    object EmptyResult : RulesBackupStatus()

    data class CountResult(val rules: Int, val suppressions: Int, val ts: Long) : RulesBackupStatus()

    /** Failed outcome carrying an error message. */
    data class Failure(val message: String) : RulesBackupStatus()
}
