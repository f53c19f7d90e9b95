package app.valnomex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.talvitix.DiscoveredDevice

/** The pairing step's pair click: pairs with the selected computer by the typed PIN. */
class PairAction(
    private val selected: MutableState<*>,
    private val viewModel: TalviTixViewModel,
    private val code: MutableState<*>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Read at click time; nothing happens once the selection is gone.
        val device = selected.value as DiscoveredDevice? ?: return
        viewModel.pair(device, code.value as String)
    }
}

/** A button's text label. */
fun TextContent(kind: Int, text: String): @Composable RowScope.() -> Unit = { Text(text) }
