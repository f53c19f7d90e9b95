/*
 * Draws the inside of one history card: the app icon, a text column with label, optional title,
 * body and relative time, and a trailing button that calls onClick.
 */
package app.history

import android.text.format.DateUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.icon.AppIcon
import syletor.droid.R
import syletor.droid.data.db.NotificationHistoryEntity

@Composable
fun ColumnScope.NotificationCardContent(
    variant: Int,
    notification: NotificationHistoryEntity,
    onClick: () -> Unit,
) {
    Row(
        modifier = Modifier.padding(start = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {

        AppIcon(notification.packageName, null, 40)

        // weight(1f) gives the text column all width left after the icon and the button, so long
        // text wraps or ellipsizes instead of pushing the button off the row.
        Column(modifier = Modifier.weight(1f).padding(vertical = 12.dp)) {
            Text(
                text = notification.appLabel,
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.primary,
            )
            // A null or blank title (say "  ") shows no title line at all, so the body sits right
            // under the app label.
            notification.title?.let {
                if (!it.isBlank()) {
                    Text(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.titleSmall,
                    )
                }
            }
            // The body always gets a line, even when empty, and is cut to six lines with an
            // ellipsis.
            Text(
                text = notification.body,
                overflow = TextOverflow.Ellipsis,
                maxLines = 6,
                style = MaterialTheme.typography.bodyMedium,
            )

            // The relative time is worked out from the clock during composition with minute
            // resolution, so a ts three minutes old reads like "3 minutes ago" in English; nothing
            // here refreshes it until the card recomposes.
            Text(
                text = android.text.format.DateUtils
                    .getRelativeTimeSpanString(
                        notification.ts,
                        System.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS
                    )
                    .toString(),
                style = MaterialTheme.typography.labelSmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
            )
        }

        // Trailing action; each variant shows its own icon
        IconButton(onClick = onClick) {
            // Variant 0 shows a trash icon; any other value, such as 1 or -1, shows a close icon;
            // both use the same history_delete description, so screen readers hear the same label
            // either way.
            when (variant) {
                0 -> Icon(Icons.Default.Delete, contentDescription = stringResource(R.string.history_delete))
                else -> Icon(Icons.Default.Close, contentDescription = stringResource(R.string.history_delete))
            }
        }
    }
}
