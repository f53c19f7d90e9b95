/*
 * Renders the pairing card for setup: a header with a status icon, then either a confirmation of
 * the paired device or a flow to discover devices, pick one and enter a code. The caller owns
 * every state the card uses. The public constructor packs these states into generic fields, and
 * invoke casts them back. The card reads scanning and devices to decide what to show. The code
 * field writes through StateSetterLambda into the code state. Discovery goes to the view model's
 * refresh, and pairing goes through a PairAction built from the selection, the view model and the
 * code.
 */
package app.onboarding

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.nav.StateSetterLambda
import app.cards.CardContentLambda
import app.valnomex.TalviTixViewModel
import app.valnomex.PairAction
import app.icons.StatusIcons
import app.symbols.LinkIcons
import syletor.droid.R

/**
 * Shared content lambda: kind 0 renders the pairing card.
 */
class PairingScreenLambda private constructor(
    val kind: Int,
    val subject: Any?,
    val primaryState: State<*>,
    val secondaryState: State<*>,
    val selectionState: MutableState<*>,
    val handler: Any?,
    val extra: Any?,
) : @Composable (Any?) -> Unit {

    /**
     * Maps its arguments onto the generic fields with kind fixed at 0: pairedName to subject,
     * scanning to primaryState, devices to secondaryState, selectedDevice to selectionState,
     * viewModel to handler and code to extra. The casts in invoke depend on exactly this mapping,
     * so reordering the arguments fails at composition with a ClassCastException.
     */
    constructor(
        pairedName: String?,
        viewModel: TalviTixViewModel,
        scanning: State<*>,
        devices: State<*>,
        selectedDevice: MutableState<*>,
        code: MutableState<*>,
    ) : this(0, pairedName, scanning, devices, selectedDevice, viewModel, code)

    /**
     * Only kind 0 has a branch, so any other kind emits nothing and the scope argument is never
     * read.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    override fun invoke(scope: Any?) {
        // Branch 0 ignores scope.
        when (kind) {
            0 -> {
                // The casts assume scanning holds a Boolean, devices holds a List and code holds a
                // String. A state with any other value type throws during composition rather than
                // at construction. The cast of extra to MutableState<Any?> is unchecked, so its
                // type argument is not verified.
                val pairedName = subject as String?
                val viewModel = handler as TalviTixViewModel
                val scanning = primaryState
                val devices = secondaryState
                val selectedDevice = selectionState
                val code = extra as MutableState<Any?>
                Column(
                    modifier = Modifier.fillMaxWidth().padding(20.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The icon and its tint both depend only on whether pairedName is null, so
                        // the header switches as a whole between the paired and unpaired look.
                        Icon(
                            imageVector = if (pairedName != null) StatusIcons.connected() else LinkIcons.unlinked(),
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            tint = if (pairedName != null) {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.onSurfaceVariant
                            },
                        )
                        Spacer(Modifier.size(12.dp))
                        // weight(1f) gives the title column all the width left between the icon
                        // and the card edge.
                        Column(Modifier.weight(1f)) {
                            Text(stringResource(R.string.pairing_title), style = MaterialTheme.typography.titleMedium)
                            Text(
                                stringResource(R.string.setup_required),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        }
                    }
                    // A non-null name hides every discovery and pairing control, so refresh and
                    // pairing cannot start from this card once paired.
                    if (pairedName != null) {
                        Text(stringResource(R.string.pairing_paired_with, pairedName), style = MaterialTheme.typography.bodyMedium)
                        Text(
                            stringResource(R.string.pairing_paired_description),
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    } else {
                        Text(stringResource(R.string.pairing_not_paired), style = MaterialTheme.typography.bodyMedium)
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Keyed on viewModel, the same function reference survives
                            // recomposition, and a new view model instance produces a new one.
                            val onDiscover = remember(viewModel) { viewModel::refresh }
                            // Disabled while scanning.value is true, so a second refresh cannot be
                            // requested during a scan.
                            OutlinedButton(
                                onClick = onDiscover,
                                enabled = !(scanning.value as Boolean),
                                content = PairingScreenSingletons.discoverContent,
                            )
                            if (scanning.value as Boolean) {
                                CircularProgressIndicator(Modifier.size(20.dp))
                                Text(stringResource(R.string.pairing_scanning), style = MaterialTheme.typography.bodySmall)
                            }
                        }
                        // The empty message needs both conditions. With scanning false and devices
                        // empty it shows. With scanning true and devices empty only the spinner
                        // and scanning text show.
                        if (!(scanning.value as Boolean) && (devices.value as List<*>).isEmpty()) {
                            Text(
                                stringResource(R.string.pairing_no_devices),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                        // Device chips appear whenever the list is non-empty, even while a scan is
                        // still running, and they share the selectedDevice state with
                        // CardContentLambda.
                        if ((devices.value as List<*>).isNotEmpty()) {
                            FlowRow(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.spacedBy(8.dp),
                                verticalArrangement = Arrangement.spacedBy(8.dp),
                                content = CardContentLambda(devices, selectedDevice, 1),
                            )
                        }
                        // The code field and pair button stay hidden until selectedDevice holds a
                        // non-null value.
                        if (selectedDevice.value != null) {
                            // remember has no key here, so the setter stays bound to the code
                            // state passed in the first composition, even if a later composition
                            // passes another one.
                            val onCodeChange = remember { StateSetterLambda(code, 7) }
                            // Only digits are kept, but the length is not capped here. A seventh
                            // character makes codeComplete false and disables the button again.
                            OutlinedTextField(
                                value = code.value as String,
                                onValueChange = { onCodeChange(it) },
                                modifier = Modifier.fillMaxWidth(),
                                label = PairingScreenSingletons.codeLabel,
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                                singleLine = true,
                            )
                            // The pairing code has exactly six characters.
                            val codeComplete = (code.value as String).length == 6
                            // PairAction receives the selectedDevice and code state holders rather
                            // than their current values, and it is rebuilt only when viewModel
                            // changes.
                            val onPair = remember(viewModel) { PairAction(selectedDevice, viewModel, code, 1) }
                            // Enabled only when the code has exactly six characters. For example,
                            // "12345" keeps it disabled and "123456" enables it.
                            Button(
                                onClick = onPair,
                                modifier = Modifier.fillMaxWidth(),
                                enabled = codeComplete,
                                content = PairingScreenSingletons.confirmContent,
                            )
                        }
                    }
                }
            }
        }
    }
}
