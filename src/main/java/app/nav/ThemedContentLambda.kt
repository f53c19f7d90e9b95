package app.nav

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.backup.BackupConflict
import syletor.droid.R

/**
 * Kind 0 draws a destination's icon and kind 1 its label. Any other kind formats a BackupConflict,
 * so state must match the kind.
 */
@Composable
fun ThemedContentLambda(kind: Int, state: Any) {
    when (kind) {
        0 -> Icon((state as TopLevelDest).icon, null)
        1 -> Text(stringResource((state as TopLevelDest).labelRes))
        else -> {
            val conflict = state as BackupConflict
            // Order matters because the resource formats these arguments by position: remote
            // rules, remote suppressions, local rules, local suppressions.
            Text(stringResource(R.string.backup_conflict_message, conflict.remoteRules, conflict.remoteSuppressions,
                conflict.localRules, conflict.localSuppressions))
        }
    }
}
