/*
 * Draws a full-width error row with an icon on the left and, stacked beside it, a fixed title and
 * a message looked up from messageResId when composed. Callers pass only a resource id, which must
 * name a string resource for stringResource to resolve it.
 */
package app.valnomex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ErrorOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import syletor.droid.R

// Error row: icon, fixed title and the given message.
class ErrorMessageContent(val messageResId: Int) {
    @Composable
    fun Content() {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, so screen readers rely on
            // the title text that follows.
            Icon(imageVector = Icons.Filled.ErrorOutline, contentDescription = null)
            // Inside the Row this column takes the width left after the icon, so a long message
            // wraps beside the icon instead of pushing past the row.
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(R.string.error_title),
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = stringResource(messageResId),
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}
