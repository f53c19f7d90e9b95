package app.valnomex

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ClearAll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.talvitix.SyncDialogData
import kotlinx.coroutines.launch
import syletor.droid.R
import syletor.droid.data.db.ClipEntity
import syletor.droid.data.db.MacNotiEntity
import syletor.droid.service.TalviTixService

// The small pieces of the syncing screen that its cards and panels call by name.

/** The syncing screen's tabs, by ordinal: the clipboard with its switches and lists, and the computer's link. */
enum class SyncMode(val title: Int) { Direct(R.string.tab_clipboard), Network(R.string.tab_computer) }

/** Which list the confirmation dialog clears. */
enum class SettingsOption(val question: Int) { Clips(R.string.clips_clear_question), Notifications(R.string.mac_notis_clear_question) }

@Composable
fun ClearListIcon() {
    Icon(Icons.Filled.ClearAll, stringResource(R.string.clear_found_computers))
}

@Composable
fun SyncResultDialog(data: SyncDialogData, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton(onClick = data.onConfirm) { Text(stringResource(R.string.dialog_clear)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.dialog_cancel)) } },
        text = { Text(stringResource(data.option.question)) },
    )
}

@Composable
fun DiscoverButtonLabel() = Text(stringResource(R.string.pairing_button_scan))

@Composable
fun PairingCodeLabel() = Text(stringResource(R.string.pairing_code_label))

@Composable
fun PairButtonLabel() = Text(stringResource(R.string.pairing_button_pair))

@Composable
fun RetryButtonContent() = Text(stringResource(R.string.connection_button_retry))

@Composable
fun UnpairButtonContent() = Text(stringResource(R.string.pairing_button_unpair))

@Composable
fun StartButtonContent() = Text(stringResource(R.string.shizuku_button_check))

@Composable
fun GrantButtonContent() = Text(stringResource(R.string.setup_button_grant))

@Composable
fun OpenButtonContent() = Text(stringResource(R.string.shizuku_button_setup))

/** The body of the card shown while the computer refuses the key of the stored PIN. */
@Composable
fun AuthFailedCardContent() {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(stringResource(R.string.auth_failed_title), style = MaterialTheme.typography.titleSmall)
        Text(stringResource(R.string.auth_failed_text), style = MaterialTheme.typography.bodySmall)
    }
}

object SettingsComposables {
    /** The label of the privileged clipboard helper's screen's button, which opens its download page. */
    val buttonContent: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.shizuku_button_get)) }
}

/** A recent clip's actions, by kind: 0 copies it to the clipboard, 1 deletes it, 2 sends it to the computer again. */
class ClipAction(private val viewModel: TalviTixViewModel, private val clip: ClipEntity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.copyToClipboard(clip.text)
            1 -> viewModel.viewModelScope.launch(block = ClipDeleteJob(viewModel, clip.id))
            else -> TalviTixService.sendText(viewModel.app, clip.text)
        }
    }
}

/** A notification from the computer: its app, its title (the app again when it has none) and its body. */
@Composable
fun MacNotiCardContent(mac: MacNotiEntity) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(mac.appLabel, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelSmall)
        Text(mac.title?.takeUnless { it.isBlank() } ?: mac.appLabel, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleSmall)
        if (mac.body.isNotBlank()) {
            Text(mac.body, maxLines = 4, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
