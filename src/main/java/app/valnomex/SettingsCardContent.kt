/*
 * Renders one of four settings layouts chosen by caseIndex, each built from the three constructor
 * values, which are held as Any and cast back to the types that branch expects. The class is
 * itself a composable function of one argument, so it can be passed wherever such a composable is
 * expected, and only case 0 uses that argument as scaffold padding. Case 1 only displays
 * connection and pairing states. Case 2 and the default case each pair a single-line text field
 * with an add button and show a horizontal row of entries. Their callbacks are built with remember
 * so that recomposition reuses them.
 */
package app.valnomex

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.talvitix.ConnectionState
import app.nav.RouteAction
import app.nav.StateSetterLambda
import app.rule.RuleComposables
import app.rule.RuleEditorState
import app.rule.RuleListContent
import app.rule.RuleViewModel
import app.suppress.SuppressKeywordField
import app.suppress.SuppressKeywordChips
import app.suppress.SuppressViewModel
import app.ui.compose.ActionText
import syletor.droid.R

// Case 0 is the screen content inside the scaffold padding; the other cases are card contents.
class SettingsCardContent(
    private val primaryState: Any,
    private val secondaryState: Any,
    private val tertiaryState: Any,
    private val caseIndex: Int,
) : @Composable (Any) -> Unit {
    /**
     * Each branch casts the three values to the types it needs, so the caller must pair caseIndex
     * with matching values. A plain mismatch, such as a non-String first value in case 0, throws
     * ClassCastException while the branch composes.
     */
    @Composable
    override fun invoke(padding: Any) {
        when (caseIndex) {
            0 -> {
                val text = primaryState as String
                val viewModel = secondaryState as TalviTixViewModel
                val context = tertiaryState as Context

                // The modifier order matters. The scaffold padding comes first, then the scroll,
                // then the inner 16.dp. The scaffold inset therefore stays outside the scrolling
                // area, while the 16.dp spacing scrolls along with the content.
                Column(
                    modifier = Modifier
                        .padding(padding as PaddingValues)
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    Text(
                        text = stringResource(R.string.paired_devices),
                        style = MaterialTheme.typography.bodyMedium
                    )
                    // The action is rebuilt only when viewModel or text changes, so a new text
                    // gives the click a fresh RouteAction that carries it.
                    val onAction = remember(viewModel, text) { RouteAction(viewModel, 1, text) }
                    ActionText(text) { onAction() }
                    // This is keyed on context alone, and the SettingsLauncher instance itself is
                    // handed to the button as its onClick callback.
                    val onOpen = remember(context) { SettingsLauncher(context, 1) }
                    Button(
                        onClick = onOpen,
                        modifier = Modifier.fillMaxWidth(),
                        content = SettingsComposables.buttonContent
                    )
                }
            }
            1 -> {
                // Property delegation reads State.value on every access, so this card recomposes
                // whenever any of the three states changes.
                val connectionState by primaryState as State<ConnectionState>
                val pairedDevice by secondaryState as State<String?>
                val pairedHost by tertiaryState as State<String?>

                Row(
                    modifier = Modifier.fillMaxWidth().padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the text column all of the row's remaining width.
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = stringResource(R.string.connection_title),
                            style = MaterialTheme.typography.titleSmall
                        )
                        // Ordinals follow the declaration order of ConnectionState
                        val connectionText = when (connectionState.ordinal) {
                            // For example, a state whose ordinal is 4 shows
                            // connection_status_connected. Any ordinal above 5 reaches the else
                            // branch and throws.
                            0 -> stringResource(R.string.connection_status_disabled)
                            1 -> stringResource(R.string.connection_status_idle)
                            2 -> stringResource(R.string.connection_status_searching)
                            3 -> stringResource(R.string.connection_status_connecting)
                            4 -> stringResource(R.string.connection_status_connected)
                            5 -> stringResource(R.string.connection_status_auth_failed)
                            else -> throw NoWhenBranchMatchedException()
                        }
                        Text(
                            text = connectionText,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // A non-null pairedDevice fills the connecting_to_phone format string.
                        // When it is null, the fixed connecting_to_device text is shown instead.
                        Text(
                            text = pairedDevice?.let { stringResource(R.string.connecting_to_phone, it) }
                                ?: stringResource(R.string.connecting_to_device),
                            style = MaterialTheme.typography.bodySmall
                        )
                        // The line is left out entirely while pairedHost is null.
                        pairedHost?.let {
                            Text(
                                text = stringResource(R.string.connected_to_device, it),
                                style = MaterialTheme.typography.bodySmall
                            )
                        }
                    }
                }
            }
            2 -> {
                // Here the first value is the editor state, the second the rule view model and the
                // third the text typed into the field.
                val editorState = primaryState as MutableState<RuleEditorState>
                val viewModel = secondaryState as RuleViewModel
                val inputState = tertiaryState as MutableState<String>

                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Text(
                        text = stringResource(R.string.check_updates),
                        style = MaterialTheme.typography.titleSmall
                    )
                    Text(
                        text = stringResource(R.string.check_updates_description),
                        style = MaterialTheme.typography.bodySmall
                    )
                    // The text field and the add button share inputState. Typing writes into it
                    // through onValueChange, and the add action holds the same state object, so
                    // both work on one current value.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        val input by inputState
                        val textStyle = MaterialTheme.typography.bodyMedium
                        // Because remember has no keys, the StateSetterLambda built on the first
                        // composition is reused on every later recomposition.
                        val onValueChange = remember { StateSetterLambda(inputState as MutableState<Any?>, 4) }
                        OutlinedTextField(
                            value = input,
                            onValueChange = { onValueChange(it) },
                            modifier = Modifier.weight(1f),
                            textStyle = textStyle,
                            singleLine = true
                        )
                        // RouteAction receives the MutableState itself rather than its current
                        // text, so the value can be read when the button is clicked.
                        val onAdd = remember(viewModel) { RouteAction(viewModel, 4, inputState) }
                        OutlinedButton(
                            onClick = { onAdd() },
                            modifier = Modifier.padding(start = 8.dp),
                            content = RuleComposables.addButtonContent
                        )
                    }
                    // The row is composed only while the editor state holds at least one keyword.
                    // With none, neither the LazyRow nor its content exists. Reading
                    // editorState.value here also makes this block recompose when the editor state
                    // is replaced.
                    if (editorState.value.keywords.isNotEmpty()) {
                        // This is keyed on the state object, not its value, so a change to the
                        // keywords does not create a new RuleListContent.
                        val content = remember(editorState, viewModel) { RuleListContent(editorState, viewModel) }
                        LazyRow(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            content = content
                        )
                    }
                }
            }
            else -> {
                // The list state is cast with a star projection, so its element type is left to
                // SuppressKeywordChips.
                val listState = primaryState as MutableState<*>
                val viewModel = secondaryState as SuppressViewModel
                val inputState = tertiaryState as MutableState<String>

                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = stringResource(R.string.app_service_status),
                        style = MaterialTheme.typography.labelLarge
                    )
                    // The 4.dp gap separates the title from its description.
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = stringResource(R.string.app_service_description),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                    // An 8.dp gap comes before the input row.
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        val input by inputState
                        // This follows the same pattern as the rule card, but the setter is built
                        // with 8.
                        val onValueChange = remember { StateSetterLambda(inputState as MutableState<Any?>, 8) }
                        OutlinedTextField(
                            value = input,
                            onValueChange = { onValueChange(it) },
                            modifier = Modifier.weight(1f),
                            label = SuppressKeywordField.label,
                            singleLine = true
                        )
                        // As in the rule card, the whole input state is passed, here together with
                        // 10.
                        val onAdd = remember(viewModel) { RouteAction(viewModel, 10, inputState) }
                        OutlinedButton(
                            onClick = { onAdd() },
                            content = SuppressKeywordField.buttonContent
                        )
                    }
                    // An 8.dp gap separates the input row from the chips.
                    Spacer(modifier = Modifier.height(8.dp))
                    // Unlike the rule card, this chip row is composed even when the list is empty.
                    val content = remember(listState, viewModel) { SuppressKeywordChips(listState, viewModel) }
                    LazyRow(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        content = content
                    )
                }
            }
        }
    }
}
