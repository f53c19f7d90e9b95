/*
 * Builds the content of a FlowRow: one filter chip for each computer found on the network. On each
 * composition the lambda reads devices.value as a list of DiscoveredDevice. A chip shows as
 * selected when the device equals selected.value, and a click writes that device into selected,
 * which recomposes every chip.
 */
package app.cards

import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.talvitix.DiscoveredDevice

/** The pairing step's computers found on the network, one chip each; a click selects it. */
@OptIn(ExperimentalLayoutApi::class)
@Suppress("UNCHECKED_CAST")
fun CardContentLambda(devices: State<*>, selected: MutableState<*>, kind: Int): @Composable FlowRowScope.() -> Unit = {
    for (device in devices.value as List<DiscoveredDevice>) {
        // A click only ever sets the selection and never clears it, so clicking the chip that is
        // already selected leaves it selected.
        FilterChip(
            selected = selected.value == device,
            onClick = { (selected as MutableState<Any?>).value = device },
            label = { Text(device.name) },
        )
    }
}
