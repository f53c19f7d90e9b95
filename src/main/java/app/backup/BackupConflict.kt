/*
 * Holds the document Uri and the rule and suppression counts for the phone and the document.
 */
package app.backup

import android.net.Uri

internal data class BackupConflict(
    val uri: Uri,
    val localRules: Int,
    val localSuppressions: Int,
    val remoteRules: Int,
    val remoteSuppressions: Int,
)
