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
        // Labels are RowScope extensions, so they resolve inside TextButton's row content through
        // with(ButtonLabels).
        TextButton(onClick = { state.onPrimaryAction() }) { with(ButtonLabels) { secondaryLabel() } }
        TextButton(onClick = { state.onSecondaryAction() }) { with(ButtonLabels) { tertiaryLabel() } }
        TextButton(onClick = { state.onTertiaryAction() }) { with(ButtonLabels) { neutralLabel() } }
    }
}

@Composable
fun ActionButton(state: RulesViewModel) {
    // Single-button counterpart, bound to onNeutralAction.
    TextButton(onClick = { state.onNeutralAction() }) { with(ButtonLabels) { dangerLabel() } }
}
