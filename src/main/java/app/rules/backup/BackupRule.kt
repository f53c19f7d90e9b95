/*
 * Holds one rule's exported fields, with keywords as plain strings.
 */
package app.rules.backup

data class BackupRule(
    val packageName: String,
    val appLabel: String,
    val enabled: Boolean,
    val soundUri: String,
    val keywords: List<String>,
)
