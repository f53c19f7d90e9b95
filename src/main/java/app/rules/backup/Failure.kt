package app.rules.backup

/** Failed outcome carrying an error message. */
data class Failure(val message: String) : BackupResult()
