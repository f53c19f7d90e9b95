/*
 * Renders the backup status card and a label for the chosen app. The card shows a header and one
 * of two status lines, picked by a Boolean State. The app label falls back to a placeholder string
 * when the app name is blank.
 */
package app.backup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import app.suppress.SuppressEditorState
import syletor.droid.R

/**
 * Declared with a ColumnScope receiver, so it can only be called from inside a Column.
 */
@Composable
fun ColumnScope.StatusCard(checkedState: State<Boolean>) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight of 1f makes the text column fill the row width that is left over.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = stringResource(R.string.rules_backup_status_header),
                style = MaterialTheme.typography.bodyLarge,
            )
            // Reading checkedState.value during composition means any change triggers a recompose.
            // When the value is true the "after" string is shown, and when false the "before"
            // string.
            val statusRes = if (checkedState.value) {
                R.string.rules_backup_status_after
            } else {
                R.string.rules_backup_status_before
            }
            Text(
                text = stringResource(statusRes),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

@Composable
fun OutlinedButtonLabel(state: State<SuppressEditorState>) {
    val name = state.value.appLabel
    // An app label that is empty or only whitespace is replaced by the suppress_no_app string.
    Text(text = name.ifBlank { stringResource(R.string.suppress_no_app) })
}
