/*
 * Compose card that lets the user turn sync on, send the clipboard and set up the permissions that
 * auto-send relies on. Visibility is layered. The send button depends only on a Connected state.
 * The auto-send switch depends on sync being enabled. The permission prompts depend on auto-send
 * being on. Changes go through view-model method references, and companionGranted is handed to
 * CompanionAssociator, which sets it true so the companion prompt disappears on the next
 * recomposition.
 */
package app.valnomex

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.talvitix.ConnectionState
import app.ui.UiSupport
import shizuku.clip.ShizukuStatus
import syletor.droid.R

@Composable
fun PermissionCard(viewModel: TalviTixViewModel, context: Context, companionSelected: State<String?>, onAssociation: ActivityResultLauncher<IntentSenderRequest>, onRefresh: () -> Unit, enabledState: State<Boolean>, connectionState: State<ConnectionState>, autoSendState: State<Boolean>, companionGranted: MutableState<Boolean>, shizukuGranted: State<Boolean>, shizukuState: State<ShizukuStatus>) {

    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp), horizontalAlignment = Alignment.Start) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the text column all the width the switch does not use, which keeps
            // the switch at the row's end.
            Column(modifier = Modifier.weight(1f)) {
                Text(stringResource(R.string.settings_enable_sync), style = MaterialTheme.typography.titleMedium)
                Text(stringResource(R.string.settings_enable_sync_summary), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
            // remember keyed on viewModel keeps one bound method reference across recompositions
            // instead of creating a new lambda each time; the same pattern is used for every
            // view-model callback below.
            Switch(checked = enabledState.value, onCheckedChange = remember(viewModel) { viewModel::setEnabled })
        }
        // The send button does not depend on the enable switch; it shows whenever the connection
        // state is Connected.
        if (connectionState.value == ConnectionState.Connected) {
            Button(onClick = remember(viewModel) { viewModel::sendNow }, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.action_send_clipboard))
            }
        }

        // Auto-send and all of its permission setup stay hidden while sync is disabled.
        if (enabledState.value) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.settings_auto_send), style = MaterialTheme.typography.titleMedium)
                    Text(stringResource(R.string.settings_auto_send_summary), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                }
                Switch(checked = autoSendState.value, onCheckedChange = remember(viewModel) { viewModel::setAutoSendEnabled })
            }

            if (autoSendState.value) {
                // Companion association is only offered when the computer device profile permission is granted
                val usesCompanion = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && context.packageManager.checkPermission("android.permission.REQUEST_COMPANION_PROFILE_COMPUTER", context.packageName) == PackageManager.PERMISSION_GRANTED
                if (usesCompanion && !companionGranted.value) {
                    Text(stringResource(R.string.permission_companion_summary), color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
                    // The associator is rebuilt only when context, companionSelected or
                    // onAssociation change. It receives companionGranted so a successful
                    // association can hide this block.
                    val companionAssociator = remember(context, companionSelected, onAssociation) { CompanionAssociator(context, companionSelected, onAssociation, companionGranted) }
                    Button(onClick = companionAssociator, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.permission_companion_button))
                    }
                }

                // Accessibility is the fallback when Shizuku is not granted and no companion
                // association is in place. Example: on API 34 with the permission, no association
                // and no Shizuku, both prompts show; after association, both disappear. On API 33
                // without Shizuku, only this prompt shows.
                if (!shizukuGranted.value && (!usesCompanion || !companionGranted.value)) {
                    Text(stringResource(R.string.permission_accessibility_summary), color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodySmall)
                    // Code 0 makes SettingsLauncher open the system accessibility settings.
                    val accessibilityOpener = remember(context) { SettingsLauncher(context, 0) }
                    OutlinedButton(onClick = accessibilityOpener, modifier = Modifier.fillMaxWidth()) {
                        Text(stringResource(R.string.setup_accessibility_button))
                    }
                }

                // The Shizuku section always shows while auto-send is on, whatever the other
                // permission states are. It receives the current status, onRefresh, and view-model
                // references for requesting permission and refreshing.
                UiSupport.ShizukuStatusSection(shizukuState.value, onRefresh, remember(viewModel) { viewModel::requestShizukuPermission }, remember(viewModel) { viewModel::refreshShizuku })
            }
        }
    }
}
