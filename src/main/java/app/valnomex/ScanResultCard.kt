/*
 * Fills the space inside the given padding with a clear button, a tab row, an optional result
 * dialog and the panel for the current mode, top to bottom. Tab taps go out through onTabSelected,
 * and the highlighted tab changes only when the caller builds this again with a new selectedIndex.
 * Dialog visibility, dialog contents, the device list and the clipboard enabled flag are read from
 * caller-owned MutableState objects, so changing them elsewhere updates this screen.
 */
package app.valnomex

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.talvitix.DiscoveredDevice
import app.talvitix.SyncDialogData
import app.ui.UiSupport

// Screen body below the top bar: action row, tabs, optional dialog and the panel for the current mode.
class ScanResultCard(
    val selectedIndex: Int,
    val onDismiss: () -> Unit,
    val mode: SyncMode,
    val viewModel: TalviTixViewModel,
    val onShizukuSetup: () -> Unit,
    val items: MutableState<List<DiscoveredDevice>>,
    val tabKeys: List<String>,
    val onTabSelected: (Int) -> Unit,
    val showDialog: MutableState<Boolean>,
    val dialogState: MutableState<SyncDialogData>,
    val enabledState: MutableState<Boolean>,
) {
    @Composable
    fun Content(padding: PaddingValues) {
        Column(modifier = Modifier.padding(padding).fillMaxSize()) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // Writing an empty list to the shared state makes every reader of items recompose
                // with no devices.
                IconButton(onClick = { items.value = emptyList() }) {
                    ClearListIcon()
                }
            }

            // The tab row places its indicator by selectedIndex, so that value must be a valid
            // index into tabKeys.
            TabRow(selectedTabIndex = selectedIndex) {
                tabKeys.forEachIndexed { index, title ->
                    Tab(
                        selected = index == selectedIndex,
                        onClick = { onTabSelected(index) },
                        text = { Text(text = title) }
                    )
                }
            }

            // The dialog shows while showDialog is true and stays up until that state turns false.
            // onDismiss is passed straight through to it.
            if (showDialog.value) {
                SyncResultDialog(dialogState.value, onDismiss)
            }

            // The panel is chosen by enum position: the first SyncMode gets the clipboard tab with
            // the current enabledState value, and the second gets the computer-link panel. Any
            // later constant throws, so a new SyncMode value needs its own branch here.
            when (mode.ordinal) {
                0 -> UiSupport.ClipboardTabContent(viewModel, onShizukuSetup, enabledState.value, Modifier.fillMaxSize())
                1 -> UiSupport.ComputerLinkContent(Modifier.fillMaxSize(), viewModel)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
