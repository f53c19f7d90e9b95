package app.valnomex

import androidx.compose.foundation.clickable
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.history.NotificationHistoryViewModel
import app.talvitix.DiscoveredDevice
import app.ui.compose.ComposeHelpers
import syletor.droid.data.db.NotificationHistoryEntity

// The list rows UiCallback's item blocks show (tags 2, 3, 4 and 7).

/** A computer found on the network: its name and address. */
@Composable
fun DeviceListItem(device: DiscoveredDevice, viewModel: TalviTixViewModel) {
    ListItem(headlineContent = { Text(device.name) }, supportingContent = { Text("${device.host}:${device.port}") })
}

/** One choice; a click picks it. */
@Composable
fun SelectableListItem(entry: String, onSelect: (String) -> Unit) {
    ListItem(headlineContent = { Text(entry) }, modifier = Modifier.clickable { onSelect(entry) })
}

/** A history entry, which its card's button deletes. */
@Composable
fun NotificationHistoryItem(entry: NotificationHistoryEntity, viewModel: NotificationHistoryViewModel) {
    ComposeHelpers.notificationHistoryCard(entry) { viewModel.delete(entry.id) }
}

/** A held-back (suppressed) history entry, which its card's button deletes. */
@Composable
fun SuppressedHistoryItem(entry: NotificationHistoryEntity, viewModel: NotificationHistoryViewModel) {
    NotificationHistoryItem(entry, viewModel)
}
