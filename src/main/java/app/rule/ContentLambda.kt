/*
 * Renders one of three editor card bodies in Compose, each reading its content from contentState
 * and reporting user choices through selectedState. The trigger and app cards cast the content to
 * a single value and set the selection to true when their button is pressed, leaving the response
 * to whoever observes that state. The device variant casts the content to a list and stores the
 * clicked device itself as the selection, so the same selectedState holds either a Boolean or a
 * device depending on kind.
 */
package app.rule

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Apps
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import syletor.droid.R
import syletor.droid.data.db.RuleEntity
import app.apps.AppEntry
import app.talvitix.DiscoveredDevice
import app.ui.icon.AppIcon

/**
 * Card contents shared by several editor screens; [kind] selects the trigger card (0),
 * the device chips of a flow row (1) or the app card (any other value).
 */
internal class ContentLambda(
    val kind: Int,
    val contentState: State<*>,
    val selectedState: MutableState<Any?>,
) {
    @Composable
    operator fun invoke(receiver: Any) {
        val state = contentState
        val selected = selectedState
        when (kind) {
            0 -> {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    Text(
                        text = stringResource(R.string.rule_field_trigger),
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // Kind 0 requires content holding a RuleEditorState, and any other value makes
                    // this cast throw.
                    val rule = state.value as RuleEditorState
                    // An empty package name means no app has been chosen yet, so only a
                    // placeholder dash is shown.
                    if (rule.packageName.isNotEmpty()) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // "*" stands for any app
                            if (rule.packageName == RuleEntity.WILDCARD_PACKAGE) {
                                Icon(
                                    imageVector = Icons.Filled.Apps,
                                    contentDescription = null,
                                    tint = MaterialTheme.colorScheme.primary,
                                )
                            } else {
                                AppIcon(rule.packageName, size = 48)
                            }
                            // When the label is empty, the package name is shown in its place.
                            val label = rule.appLabel
                            Text(
                                text = if (label.isEmpty()) rule.packageName else label,
                                style = MaterialTheme.typography.bodyLarge,
                            )
                        }
                    } else {
                        Text(
                            text = "\u2014",
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                    // Setting true only raises a request, and this card opens nothing itself.
                    Button(onClick = { selected.value = true }) {
                        Text(stringResource(R.string.rule_choose_app))
                    }
                }
            }
            1 -> {
                // Only the List type is checked by this cast, so a wrongly typed element fails
                // when the loop reads it rather than here.
                @Suppress("UNCHECKED_CAST")
                val devices = state.value as List<DiscoveredDevice>
                // One chip is emitted per device with no container of its own, so the enclosing
                // flow row lays them out, and an empty list renders nothing.
                for (d in devices) {
                    // A chip is shown as selected when its device equals the stored selection
                    // under ==, so two equal devices would both appear selected. Clicking stores
                    // that device. The stored value must be null or a DiscoveredDevice, or the
                    // cast throws.
                    FilterChip(
                        selected = d == selected.value as DiscoveredDevice?,
                        onClick = { selected.value = d },
                        label = { Text(d.name) },
                        leadingIcon = { Icon(Icons.Filled.Devices, contentDescription = null) },
                    )
                }
            }
            else -> {
                // The fallback card requires content holding an AppEntry.
                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(R.string.rule_app_label),
                        style = MaterialTheme.typography.labelLarge,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The content is cast separately for the icon and for the button text, and
                        // each cast reads the current value.
                        AppIcon((state.value as AppEntry).packageName, size = 40)
                        // The button shows the app's label and, like the trigger card, only sets
                        // the shared selection to true.
                        Button(onClick = { selected.value = true }) {
                            Text((state.value as AppEntry).label)
                        }
                    }
                }
            }
        }
    }
}
