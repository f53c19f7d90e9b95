/*
 * Launches MainActivity under Robolectric and inspects its Compose tree. With no notification
 * access and no paired device, it opens on the setup wizard with no navigation bar; with both in
 * place, it opens on the syncing screen with the bar. A third test checks readClipboardText, which
 * returns the clip text paired with its sensitive flag.
 */
package syletor.droid.ui

import android.content.ClipData
import android.content.ClipDescription
import android.content.ClipboardManager
import android.os.PersistableBundle
import android.provider.Settings
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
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
import syletor.droid.AppTest
import syletor.droid.R

/** The first screen MainActivity shows, and its clipboard read. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : AppTest() {
    /**
     * An empty rule sets no content itself; it finds the Compose hierarchy of the activity that
     * ActivityScenario launches in each test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Requiring a click action picks the bar item rather than a heading or other text showing the
     * same label.
     */
    private fun barItem(label: Int) = compose.onNode(hasText(app.getString(label)) and hasClickAction())

    @Test
    fun aFreshInstallShowsTheWizardsFirstStepWithoutTheBar() {
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.setup_title)).assertIsDisplayed()
            compose.onNodeWithText(app.getString(R.string.setup_notification_access_title)).assertIsDisplayed()
            // The bar is absent from the tree, not merely hidden.
            barItem(R.string.syncing).assertDoesNotExist()
        }
    }

    @Test
    fun aSetUpInstallShowsTheSyncingScreenAndItsBar() {
        // Lists the app's listener component as enabled, which the activity takes as notification
        // access granted.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "syletor.droid/syletor.droid.Listener")
        // Stores a paired device; together with the listener setting, this makes the install count
        // as set up.
        runBlocking { SettingsStore.getInstance(app).edit(PairDeviceAction("a2V5", "123456", "Desk", "localhost", 47800)) }
        ActivityScenario.launch(MainActivity::class.java).use {
            // The syncing tab is the selected one.
            barItem(R.string.syncing).assertIsSelected()
            barItem(R.string.notifications).assertIsDisplayed()
            barItem(R.string.settings).assertIsDisplayed()
        }
    }

    @Test
    fun theClipboardIsReadDirectlyAndOtherwiseThroughTheHelper() {
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            scenario.onActivity { activity ->
                clipboard.setPrimaryClip(ClipData.newPlainText("", "copied"))
                assertEquals("copied" to false, runBlocking { activity.readClipboardText() })
                val secret = ClipData.newPlainText("", "secret")
                // Marks the clip sensitive through its description extras, which makes the second
                // value of the pair true.
                secret.description.extras = PersistableBundle().apply { putBoolean(ClipDescription.EXTRA_IS_SENSITIVE, true) }
                clipboard.setPrimaryClip(secret)
                assertEquals("secret" to true, runBlocking { activity.readClipboardText() })
                // Nothing readable: the privileged helper is asked, and under Robolectric it is not ready.
                clipboard.clearPrimaryClip()
                assertEquals(null to false, runBlocking { activity.readClipboardText() })
            }
        }
    }
}
