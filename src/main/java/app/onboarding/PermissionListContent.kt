/*
 * Renders one page of the onboarding wizard as a scrolling column with a progress bar, a step
 * counter and one card chosen by the step's PermissionType ordinal. The step position comes from
 * the caller's stepIndex State, and the page total comes from PermissionsViewModel.pageCount,
 * which is PermissionType.entries.size. Each card's button does one of four things: it opens a
 * system settings screen, makes a request through one of the injected launchers, changes a setting
 * on TalviTixViewModel, or runs a caller-supplied ActionCallback. The completed flag is passed
 * unchanged to every PermissionCard.
 */
package app.onboarding

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Accessibility
import androidx.compose.material.icons.filled.BatteryFull
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material.icons.filled.DoNotDisturbOn
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.valnomex.TalviTixViewModel
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.material.icons.filled.ContentPaste
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.runtime.State
import app.ui.compose.ComposeHelpers.permissionCard as PermissionCard
import app.ui.compose.ComposeHelpers.talviTixCard as TalviTixCard
import app.valnomex.SettingsLauncher
import syletor.droid.R

/**
 * stepIndex and deviceName are Compose State objects, so reading their value inside invoke makes
 * this page recompose when either changes; the other values are fixed for the life of the
 * instance.
 */
class PermissionListContent(
    private val stepIndex: State<Int>,
    private val viewModel: PermissionsViewModel,
    private val permission: PermissionType,
    private val completed: Boolean,
    private val context: Context,
    private val permissionLauncher: ActivityResultLauncher<String>,
    private val rulesLauncher: ActivityResultLauncher<String>,
    private val talviTixViewModel: TalviTixViewModel,
    private val onShizukuSetup: ActionCallback,
    private val deviceName: State<String?>,
) : CardContent {
    /**
     * The incoming padding is applied before the extra 16 dp side margin, so the content first
     * clears whatever the surrounding layout reserves and then gets its own inset.
     */
    @Composable
    override fun invoke(padding: PaddingValues) {
        // verticalScroll is the last modifier, so both paddings stay fixed and only the content
        // inside them scrolls; long descriptions on short screens can still be scrolled to reach
        // the card's button.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // With spacedBy(16.dp) a gap also follows this spacer, so the progress bar sits 4 + 16
            // = 20 dp below the top padding.
            Spacer(modifier = Modifier.height(4.dp))
            // Progress is one-based so the first page already shows some fill and the last page is
            // full; with 9 pages, stepIndex 2 gives 3/9 ≈ 0.33.
            LinearProgressIndicator(
                progress = { (stepIndex.value + 1).toFloat() / viewModel.pageCount },
                modifier = Modifier.fillMaxWidth(),
            )
            // The counter uses the same one-based position as the bar; stepIndex 2 with 9 pages
            // passes 3 and 9 to the format string.
            Text(
                text = stringResource(R.string.setup_step_counter, stepIndex.value + 1, viewModel.pageCount),
                style = MaterialTheme.typography.labelMedium,
            )
            // One card per step, picked by the step's position in PermissionType.
            when (permission.ordinal) {
                // Steps 0 and 1 pass true as the fourth card argument, and every later card passes
                // false.
                0 -> PermissionCard(
                    Icons.Filled.Notifications, R.string.setup_notification_access_title, R.string.setup_notification_access_description, true, completed, stringResource(R.string.setup_button_grant),
                ) {
                    // The system's list of notification listeners, where the person enables this app.
                    SettingsLauncher(context, 2)()
                }
                1 -> PermissionCard(
                    Icons.Filled.NotificationsActive, R.string.setup_post_notifications_title, R.string.setup_post_notifications_description, true, completed, stringResource(R.string.setup_button_grant),
                ) {
                    // POST_NOTIFICATIONS is a runtime permission only from API 33 on, which
                    // matches the view model treating it as already granted below 33.
                    if (Build.VERSION.SDK_INT >= 33) {
                        // The outcome is not returned here; it goes to the result callback
                        // registered with permissionLauncher.
                        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    } else {
                        // On older versions there is nothing to request, so the button simply
                        // advances; nextPage never moves past the last step.
                        viewModel.nextPage()
                    }
                }
                // Neither this card nor the battery card checks what the person did on the
                // settings screen; whether they appear done depends only on the completed value
                // passed in.
                2 -> PermissionCard(
                    Icons.Filled.DoNotDisturbOn, R.string.setup_dnd_title, R.string.setup_dnd_description, false, completed, stringResource(R.string.setup_button_grant),
                ) {
                    // Opens the system list of apps allowed to change Do Not Disturb, where the
                    // person has to find this app.
                    context.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS))
                }
                3 -> PermissionCard(
                    Icons.Filled.BatteryFull, R.string.setup_battery_title, R.string.setup_battery_description, false, completed, stringResource(R.string.setup_button_grant),
                ) {
                    // This action opens the general battery optimisation list rather than a
                    // request for this package alone, so the person has to find the app in that
                    // list.
                    context.startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
                }
                // This step creates the backup document through rulesLauncher, suggesting its name.
                // remember keeps one CreateBackupDocumentAction across recompositions until the callback
                // or context changes.
                4 -> PermissionCard(
                    Icons.Filled.CloudUpload, R.string.setup_backup_title, R.string.setup_backup_description, false, completed, stringResource(R.string.setup_backup_button),
                    remember(rulesLauncher, context) { CreateBackupDocumentAction(rulesLauncher, context, 0) },
                )
                // This step uses its own card built from the paired device name and the sync view
                // model, not a PermissionCard.
                5 -> TalviTixCard(deviceName.value, talviTixViewModel)
                6 -> PermissionCard(
                    Icons.Filled.Accessibility, R.string.setup_accessibility_title, R.string.setup_accessibility_description, false, completed, stringResource(R.string.setup_accessibility_button),
                ) {
                    // Opens the system accessibility settings; enabling the app's service is left
                    // to the person there.
                    context.startActivity(Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS))
                }
                7 -> PermissionCard(
                    Icons.Filled.ContentPaste, R.string.setup_sync_title, R.string.setup_sync_description, false, completed, stringResource(R.string.setup_sync_button),
                ) {
                    // Turns on sending the clipboard directly rather than opening a system screen.
                    talviTixViewModel.setAutoSendEnabled(true)
                }
                // The click behaviour for this step is supplied by the caller through
                // onShizukuSetup.
                8 -> PermissionCard(
                    Icons.Filled.Terminal, R.string.setup_shizuku_title, R.string.setup_shizuku_description, false, completed, stringResource(R.string.setup_shizuku_button),
                    onShizukuSetup,
                )
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
