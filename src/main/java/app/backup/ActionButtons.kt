/*
 * Lays out the backup action buttons in a column spaced 4 dp apart. Each button forwards its click
 * to one RulesViewModel method. Each label comes from ButtonLabels, whose RowScope extensions can
 * be called inside a TextButton's content lambda through with.
 */
package app.backup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun ActionButtons(state: RulesViewModel) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        // The buttons are stacked in the order export, import, then consent.
        TextButton(onClick = { state.exportBackup() }) { with(ButtonLabels) { exportLabel() } }
        TextButton(onClick = { state.importBackup() }) { with(ButtonLabels) { importLabel() } }
        TextButton(onClick = { state.consentAutoSync() }) { with(ButtonLabels) { consentLabel() } }
    }
}

@Composable
fun ClearButton(state: RulesViewModel) {
    // Single-button counterpart, bound to forgetDocument.
    TextButton(onClick = { state.forgetDocument() }) { with(ButtonLabels) { clearLabel() } }
}
