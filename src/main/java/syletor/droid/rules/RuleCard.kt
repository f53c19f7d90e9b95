/*
 * Draws one rule as a card, with the app icon, label and enable switch in a header row, the
 * keywords beneath, and Edit, Remove and Test buttons at the bottom. The card holds no state of
 * its own. The switch shows rule.rule.enabled and reports flips through onToggle, so it only moves
 * once the caller stores the change and a new rule is passed in.
 */
package syletor.droid.rules

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.data.dao.RuleWithKeywords
import app.ui.icon.AppIcon

@Composable
internal fun RuleCard(
    rule: RuleWithKeywords,
    onToggle: (Boolean) -> Unit,
    onEdit: () -> Unit,
    onRemove: () -> Unit,
    onTest: () -> Unit
) {
    Card {
        Column(
            Modifier.fillMaxWidth().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp)
        ) {
            Row(
                Modifier,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                AppIcon(rule.rule.packageName, null, 40)
                // Weight 1f gives the label all the width the icon and switch leave, which pushes
                // the switch to the row's end.
                Text(
                    rule.rule.appLabel,
                    Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium
                )
                Switch(
                    checked = rule.rule.enabled,
                    onCheckedChange = onToggle,
                )
            }
            // A rule with no keywords gets no keyword line at all, not an empty Text. Otherwise
            // the texts are joined with commas, e.g. spam, promo.
            if (rule.keywords.isNotEmpty()) {
                Text(
                    rule.keywords.joinToString(", ") {
                        it.text
                    },
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // Each button only forwards its click, and the caller decides what Edit, Remove and
            // Test do.
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                TextButton(onClick = onEdit) {
                    Text("Edit")
                }
                TextButton(onClick = onRemove) {
                    Text("Remove")
                }
                TextButton(onClick = onTest) {
                    Text("Test")
                }
            }
        }
    }
}
