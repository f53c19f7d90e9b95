package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.valnomex.TextContent
import app.icons.StatusIcons
import syletor.droid.R

/**
 * Card body for one option. When granted it shows the connected icon and an extra label and hides
 * the button. When not granted it shows the given icon and a button that calls onClick.
 */
class ResultCardLambda(
    val descriptionRes: Int,
    val granted: Boolean,
    val onClick: () -> Unit,
    val icon: ImageVector,
    val titleRes: Int,
    val required: Boolean,
    val buttonLabel: String,
) : @Composable (ColumnScope) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope) {
        // The scope argument is unused. The layout repeats the pairing card's 20dp padding and
        // 12dp spacing.
        Column(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = if (granted) StatusIcons.connected() else icon,
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = if (granted) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    },
                )
                Spacer(Modifier.size(12.dp))
                Column(Modifier.weight(1f)) {
                    Text(stringResource(titleRes), style = MaterialTheme.typography.titleMedium)
                    // With required true, this uses the same subtitle resource as the
                    // pairing card header.
                    Text(
                        stringResource(if (required) R.string.setup_required else R.string.setup_optional),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                if (granted) {
                    Text(
                        stringResource(R.string.setup_done),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.labelLarge,
                    )
                }
            }
            Text(stringResource(descriptionRes), style = MaterialTheme.typography.bodyMedium)
            // The button exists only while not granted, so onClick cannot fire for an option that is
            // already granted.
            if (!granted) {
                Button(
                    onClick = onClick,
                    modifier = Modifier.fillMaxWidth(),
                    content = TextContent(2, buttonLabel),
                )
            }
        }
    }
}
