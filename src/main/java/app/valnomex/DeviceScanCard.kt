/*
 * Shows the local-network device panel: a button that starts discovery through viewModel.refresh,
 * a spinner or empty message that follows the scan, one chip per discovered device, and, once a
 * device is picked, a code field and a pair button that calls viewModel.pair. scanning and devices
 * are fixed when the object is built, so a new instance is needed to show changed values.
 * selectedDevice and inputText are MutableState objects held by the caller, so a choice and typed
 * code survive recomposition. Content extends ColumnScope, so it can only be called inside a
 * Column.
 */
package app.valnomex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.talvitix.DiscoveredDevice
import syletor.droid.R

// Card body: discovery button, scan state, found devices and the pairing code entry.
class DeviceScanCard(
    val scanning: Boolean,
    val devices: List<DiscoveredDevice>,
    val viewModel: TalviTixViewModel,
    val selectedDevice: MutableState<DiscoveredDevice?>,
    val inputText: MutableState<String>,
) {

    /**
     * The opt-in is needed because FlowRow, used for the device chips, is an experimental layout
     * API.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {

            Text(
                text = stringResource(R.string.tab_local_sync_network),
                style = MaterialTheme.typography.titleSmall
            )

            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Discovery cannot be started again while scanning is true, which is when the
                // progress spinner is showing.
                Button(
                    onClick = { viewModel.refresh() },
                    enabled = !scanning,
                ) {
                    DiscoverButtonLabel()
                }

                // The spinner and scanning text show only while scanning is true, the opposite of
                // the discover button's state.
                if (scanning) {
                    CircularProgressIndicator(modifier = Modifier.padding(start = 4.dp))
                    Text(
                        text = stringResource(R.string.clip_evo_scanning),
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            // The empty message needs both conditions: while scanning is true the spinner is
            // showing instead, and with a non-empty list the chips are shown.
            if (!scanning && devices.isEmpty()) {
                Text(
                    text = stringResource(R.string.clip_evo_no_devices),
                    style = MaterialTheme.typography.bodySmall
                )
            }

            if (devices.isNotEmpty()) {
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // A chip is highlighted when it equals the stored selection by ==. Tapping a
                    // chip replaces the selection, and tapping the selected chip again keeps it
                    // selected rather than clearing it.
                    devices.forEach { device ->
                        FilterChip(
                            selected = selectedDevice.value == device,
                            onClick = { selectedDevice.value = device },
                            label = { Text(text = device.name) },
                        )
                    }
                }
            }

            // The code field and pair button appear only after a device is chosen. inputText is
            // not reset here when the user switches devices, so a typed code carries over.
            if (selectedDevice.value != null) {
                val text = inputText.value

                // NumberPassword asks for a numeric keyboard and masks the input, but
                // onValueChange stores whatever text arrives, so pasted characters other than
                // digits are kept.
                OutlinedTextField(
                    value = text,
                    onValueChange = { inputText.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = { PairingCodeLabel() },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                )

                // A pairing code is six characters long.
                val valid = inputText.value.length == 6

                // The click reads selectedDevice again and calls pair only if it is still
                // non-null. The check counts characters, so "12345" leaves the button disabled,
                // while "123456" or "12 345" enable it.
                Button(
                    onClick = { selectedDevice.value?.let { viewModel.pair(it, inputText.value) } },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = valid,
                ) {
                    PairButtonLabel()
                }
            }
        }
    }
}
