/*
 * Draws one suppression's card: a header row with an icon, the app label and an enable switch,
 * then the keywords, then Edit and Remove buttons. The card keeps no state of its own. Every
 * change goes out through the three callbacks, and the switch shows suppression.enabled until the
 * caller supplies an updated item.
 */
package app.action.dispatch

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.dao.SuppressWithKeywords
import app.ui.icon.AppIcon
import syletor.droid.data.db.SuppressEntity

/** The body of a suppression's card, laid out as a rule's card is (RuleCard). */
object SuppressionCardBody {
    @Composable
    fun render(item: SuppressWithKeywords, onEdit: () -> Unit, onDelete: () -> Unit, onUpdate: (Boolean) -> Unit) {
        val suppression = item.suppression
        Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                // "*" stands for every app.
                if (suppression.packageName == SuppressEntity.WILDCARD_PACKAGE) {
                    // The wildcard gets a generic apps icon in the theme's primary colour, because
                    // no single package's icon fits it.
                    Icon(Icons.Filled.Apps, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
                } else {
                    AppIcon(suppression.packageName, null, 40)
                }
                // weight(1f) gives the label all the width left over, which keeps the switch at
                // the row's right edge whatever the label's length.
                Text(suppression.appLabel, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
                // onUpdate receives the switch's new value: true when it is turned on, false when
                // off.
                Switch(checked = suppression.enabled, onCheckedChange = onUpdate)
            }
            // With no keywords the line is left out entirely, so no blank line appears. Two
            // keywords "a" and "b" show as "a, b".
            if (item.keywords.isNotEmpty()) {
                Text(item.keywords.joinToString(", ") { it.text }, style = MaterialTheme.typography.bodyMedium)
            }
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                TextButton(onClick = onEdit) { Text("Edit") }
                TextButton(onClick = onDelete) { Text("Remove") }
            }
        }
    }
}
