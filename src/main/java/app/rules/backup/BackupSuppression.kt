/*
 * Holds one exported suppression, which has no soundUri, unlike BackupRule.
 */
package app.rules.backup

data class BackupSuppression(
    val packageName: String,
    val appLabel: String,
    val enabled: Boolean,
    val keywords: List<String>,
)
