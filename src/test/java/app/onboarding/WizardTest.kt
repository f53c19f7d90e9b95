package app.onboarding

import android.app.NotificationManager
import android.os.Build
import android.provider.Settings
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import app.sync.settings.SettingsStore
import app.sync.settings.PairDeviceAction
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import syletor.droid.AppTest
import syletor.droid.R
import syletor.droid.ui.MainActivity

/** The setup wizard: which step comes next and which count as done, and a run through it. */
@RunWith(RobolectricTestRunner::class)
class WizardTest : AppTest() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun grantNotificationAccess() =
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "syletor.droid/syletor.droid.Listener")

    private fun text(id: Int) = compose.onNodeWithText(app.getString(id))
    private fun button(id: Int) = compose.onNode(hasText(app.getString(id)) and hasClickAction())

    @Test
    fun theWizardStartsAtTheFirstStepNotDoneAndPostingCountsAsDoneBelowApi33() {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val fresh = PermissionsViewModel(app)
        assertEquals(0, fresh.currentPageIndex.value)
        fresh.back()
        assertEquals(0, fresh.currentPageIndex.value)
        repeat(PermissionType.entries.size) { fresh.nextPage() }
        assertEquals(PermissionType.entries.lastIndex, fresh.currentPageIndex.value)

        grantNotificationAccess()
        assertEquals(1, PermissionsViewModel(app).currentPageIndex.value)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            assertEquals(2, PermissionsViewModel(app).currentPageIndex.value)
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    @Test
    fun aRunThroughTheWizardShowsEachStepsStateAndFinishesOnTheSyncingScreen() {
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            text(R.string.setup_notification_access_title).assertExists()
            button(R.string.setup_button_next).assertIsNotEnabled()
            // Granted in the system's settings; the wizard sees it when the app comes back.
            grantNotificationAccess()
            scenario.moveToState(Lifecycle.State.STARTED)
            scenario.moveToState(Lifecycle.State.RESUMED)
            text(R.string.setup_done).assertExists()
            button(R.string.setup_button_next).performClick()
            text(R.string.setup_post_notifications_title).assertExists()
            compose.onNodeWithContentDescription(app.getString(R.string.action_back)).performClick()
            text(R.string.setup_notification_access_title).assertExists()
            button(R.string.setup_button_next).performClick()
            button(R.string.setup_button_next).performClick()
            // Optional steps may be skipped; the pairing step is required.
            text(R.string.setup_dnd_title).assertExists()
            repeat(2) { button(R.string.setup_button_skip).performClick() }
            text(R.string.setup_backup_title).assertExists()
            button(R.string.setup_button_skip).performClick()
            button(R.string.setup_button_next).assertIsNotEnabled()
            runBlocking { SettingsStore.getInstance(app).edit(PairDeviceAction("a2V5", "123456", "Desk", "localhost", 47800)) }
            compose.waitUntil(5_000) { compose.onAllNodes(hasText(app.getString(R.string.pairing_paired_with, "Desk"))).fetchSemanticsNodes().isNotEmpty() }
            button(R.string.setup_button_next).assertIsEnabled().performClick()
            repeat(2) { button(R.string.setup_button_skip).performClick() }
            text(R.string.setup_shizuku_title).assertExists()
            button(R.string.setup_button_finish).performClick()
            compose.onNode(hasText(app.getString(R.string.syncing)) and hasClickAction()).assertExists()
        }
    }
}
