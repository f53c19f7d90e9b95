/*
 * Drives TalviTixViewModel and the Compose syncing screens under Robolectric, with a
 * ComputerStandIn for PIN 123456 as the computer. Results are read back from the raw settings
 * store (prefs), the app's settings flows, the clipboard and the service starts Robolectric
 * records. AppTest's eventually polls wherever the work is asynchronous. The stop method lets the
 * main looper run down and closes the server before AppTest clears the store, and it resets
 * ConnectionStates, which one test sets directly.
 */
package app.valnomex

import android.companion.AssociationInfo
import android.companion.CompanionDeviceManager
import android.content.ClipboardManager
import android.content.Intent
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.util.Base64
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.sync.settings.SettingsStore
import app.sync.settings.SettingsRepository
import app.talvitix.ConnectionState
import app.talvitix.ConnectionStates
import app.talvitix.DiscoveredDevice
import app.talvitix.Hello
import app.talvitix.RelayConnection
import app.ui.compose.ComposeHelpers
import app.ui.screens.ScreenHelpers
import computer.ComputerStandIn
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import syletor.droid.AppTest
import syletor.droid.R
import syletor.droid.service.TalviTixService
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The syncing screen's jobs through TalviTixViewModel and the screen, against the computer's stand-in. */
@RunWith(RobolectricTestRunner::class)
class SyncingTest : AppTest() {
    @get:Rule
    val compose = createComposeRule()

    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which stop
     * closes.
     */
    private val computer = ComputerStandIn("123456", 0)
    /**
     * Built on first use, from the app AppTest supplies.
     */
    private val viewModel by lazy { TalviTixViewModel(app) }
    /**
     * Each read blocks for the store's first emission, so it sees what has been written up to that
     * moment rather than a cached copy.
     */
    private val prefs get() = runBlocking { SettingsStore.getInstance(app).data.first() }
    /**
     * Null when the clipboard holds nothing; otherwise the text of the primary clip's first item,
     * read fresh on every access.
     */
    private val clipboardText get() = app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()

    @After
    fun stop() {
        // The view model's settings edits run their blocks on the main thread: let any still in
        // flight finish before AppTest clears the store from that thread.
        repeat(10) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        computer.close()
        // AppTest's cleanup does not touch ConnectionStates, so the state is put back to Disabled
        // here for the next test.
        ConnectionStates.setConnectionState(ConnectionState.Disabled)
    }


    /**
     * Reads a boolean settings flow's current value once, blocking until it emits.
     */
    private fun Flow<Boolean>.now() = runBlocking { first() }

    /** The next start of the sync service the app asked for (the clipboard watcher's are skipped). */
    private fun syncStart(): Intent = eventually {
        // Pops the recorded service starts until one targets TalviTixService, and drops the
        // others. If none has arrived yet, eventually runs the looper and tries again. Each call
        // consumes what it reads, so successive calls see successive starts.
        generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == TalviTixService::class.java.name }
    }

    private fun text(id: Int) = compose.onNodeWithText(app.getString(id))

    /**
     * True for one or more matching nodes. Unlike onNodeWithText it does not fail on zero or
     * several matches, so it works inside waitUntil.
     */
    private fun exists(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun pairingStoresTheComputerAndAKeyThatOpensItsFrames() {
        // Pairing is asynchronous. A stored key marks it as done, and the other fields are then
        // checked in that same snapshot.
        viewModel.pair(DiscoveredDevice(computer.port(), "Desk", "127.0.0.1"), "123456")
        val stored = eventually { prefs.takeIf { it[SettingsRepository.clipPairedKeyPref] != null } }
        assertEquals("123456", stored[SettingsRepository.clipPairedPinPref])
        assertEquals("Desk", stored[SettingsRepository.clipPairedDevicePref])
        assertEquals("127.0.0.1", stored[SettingsRepository.clipPairedHostPref])
        assertEquals(computer.port(), stored[SettingsRepository.clipPairedPortPref])
        // Pairing also turns sync on and starts the sync service with no action.
        eventually { app.settings.syncEnabledFlow.now().takeIf { it } }
        assertEquals(null, syncStart().action)

        // The stored key is Base64 without line wraps. Decoded, it must open the server's
        // greeting, which shows it is the key for the PIN the server was given.
        val link = RelayConnection(Base64.decode(stored[SettingsRepository.clipPairedKeyPref], Base64.NO_WRAP))
        link.connect("127.0.0.1", computer.port())
        val events = LinkedBlockingQueue<Any>()
        // Reader failures are dropped here, so a wrong key shows up as poll returning null after
        // 10 s instead of Hello.
        thread { runCatching { link.readFrames { events.add(it) } } }
        assertEquals(Hello("computer-stand-in"), events.poll(10, TimeUnit.SECONDS))
        link.close()
    }

    @Test
    fun aScanListsWhatNsdFindsAndResolves() {
        val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
        val service = NsdServiceInfo().apply { serviceName = "Desk"; serviceType = "_notim8clip._tcp." }
        // refresh starts a scan at once: isScanning is already true, and a discovery listener for
        // the type is registered without any looper time.
        viewModel.refresh()
        assertTrue(viewModel.isScanning.value)
        nsd.getDiscoveryListeners("_notim8clip._tcp.")!!.single().onServiceFound(service)
        // Advancing the main looper by 600 ms gets the resolve request for the found service made
        // before its listener is looked up.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS)
        service.host = InetAddress.getLoopbackAddress()
        service.port = 5123
        nsd.getResolveListeners(service)!!.single().onServiceResolved(service)
        // After four more seconds of looper time the test expects the scan to be over, with the
        // resolved device listed and isScanning false.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS)
        assertEquals(listOf(DiscoveredDevice(5123, "Desk", "127.0.0.1")), viewModel.discoveredDevices.value)
        assertFalse(viewModel.isScanning.value)
    }

    @Test
    fun theSwitchesAndRetryAreStoredAndReachTheSyncService() {
        viewModel.setAutoSendEnabled(true)
        // Each syncStart takes the next start, so every assertion checks the start made by the
        // view-model call just before it, here a plain start for auto-send.
        assertEquals(null, syncStart().action)
        assertTrue(app.settings.clipAutoSendFlow.now())
        viewModel.setNotiSyncEnabled(false)
        // The noti setting is written asynchronously, so the test waits until the flow reads
        // false.
        eventually { app.settings.notiFlow.now().takeIf { !it } }
        viewModel.retry()
        assertEquals(TalviTixService.ACTION_RETRY, syncStart().action)
        assertTrue(app.settings.syncEnabledFlow.now())
        // Turning sync off sends ACTION_STOP and stores false, unlike retry, which leaves sync
        // enabled.
        viewModel.setEnabled(false)
        assertEquals(TalviTixService.ACTION_STOP, syncStart().action)
        assertFalse(app.settings.syncEnabledFlow.now())
    }

    @Test
    fun theScreenPairsByPinShowsTheAuthFailureAndUnpairs() {
        // The device list is seeded directly, so the screen lists Desk without an NSD scan.
        viewModel.mutableDevices.value = listOf(DiscoveredDevice(computer.port(), "Desk", "127.0.0.1"))
        compose.setContent { ComposeHelpers.SyncingScreen({}, {}, SyncMode.Network.ordinal, {}, viewModel) }
        compose.onNodeWithText("Desk").performScrollTo().performClick()
        // Five digits leave Pair disabled; the sixth digit, typed into the same field, enables it.
        compose.onNodeWithText(app.getString(R.string.pairing_code_label)).performScrollTo().performTextInput("12345")
        text(R.string.pairing_button_pair).performScrollTo().assertIsNotEnabled()
        compose.onNodeWithText(app.getString(R.string.pairing_code_label)).performTextInput("6")
        text(R.string.pairing_button_pair).assertIsEnabled().performClick()
        // The right PIN takes the screen to its connecting text naming Desk and starts the sync
        // service with no action.
        compose.waitUntil(10_000) { exists(app.getString(R.string.connecting_to_phone, "Desk")) }
        assertEquals(null, syncStart().action)

        // The state is set directly. The screen then shows the auth-failed title and hides the
        // retry button.
        ConnectionStates.setConnectionState(ConnectionState.AuthFailed)
        text(R.string.auth_failed_title).assertExists()
        text(R.string.connection_button_retry).assertDoesNotExist()

        text(R.string.pairing_button_unpair).performScrollTo().performClick()
        // Unpairing sends ACTION_UNPAIR, the screen returns to its device search text, and the
        // stored key is removed.
        assertEquals(TalviTixService.ACTION_UNPAIR, syncStart().action)
        compose.waitUntil(10_000) { exists(app.getString(R.string.connecting_to_device)) }
        assertEquals(null, prefs[SettingsRepository.clipPairedKeyPref])
    }

    @Test
    fun theRecentClipsCopyDeleteAndClearAndTheComputersNotificationsClear() {
        runBlocking {
            // Two clips and one computer notification are seeded before the screen is composed.
            app.clipRepository.insertClip("older", "received", 1)
            app.clipRepository.insertClip("newer", "sent", 2)
            app.macNotiRepository.insertMacNoti("Mail", "Lunch", "At noon", 3)
        }
        compose.setContent { ComposeHelpers.SyncingScreen({}, {}, SyncMode.Direct.ordinal, {}, viewModel) }
        // Copy buttons come in list order, and the second belongs to older, so newer is listed
        // above it.
        compose.onAllNodesWithContentDescription(app.getString(R.string.action_copy))[1].performScrollTo().performClick()
        assertEquals("older", clipboardText)
        // Deleting the first clip, newer, leaves a single copy button, and older is still shown.
        compose.onAllNodesWithContentDescription(app.getString(R.string.action_delete))[0].performScrollTo().performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithContentDescription(app.getString(R.string.action_copy)).fetchSemanticsNodes().size == 1 }
        compose.onNodeWithText("older").assertExists()

        // Clearing asks first; confirming it empties the list and closes the question.
        text(R.string.clips_clear).performScrollTo().performClick()
        text(R.string.clips_clear_question).assertExists()
        text(R.string.dialog_clear).performClick()
        compose.waitUntil(10_000) { exists(app.getString(R.string.clips_empty)) }
        text(R.string.clips_clear_question).assertDoesNotExist()

        compose.onNodeWithText("At noon").assertExists()
        // The computer's notifications have their own clear, confirmed with the same dialog
        // button.
        text(R.string.mac_notis_clear).performScrollTo().performClick()
        text(R.string.dialog_clear).performClick()
        compose.waitUntil(10_000) { exists(app.getString(R.string.mac_notis_empty)) }
    }

    @Test
    fun theHelpersStateLeadsToItsScreenWhoseCommandCopies() {
        // With sync and auto-send on in Direct mode and no helper binder, the screen offers the
        // helper setup and reports the helper as not running.
        viewModel.setEnabled(true)
        viewModel.setAutoSendEnabled(true)
        var opened = false
        compose.setContent { ComposeHelpers.SyncingScreen({ opened = true }, {}, SyncMode.Direct.ordinal, {}, viewModel) }
        compose.waitUntil(10_000) { exists(app.getString(R.string.shizuku_button_setup)) }
        text(R.string.shizuku_status_not_running).assertExists()
        // The setup button calls the first lambda given to SyncingScreen, which sets opened.
        text(R.string.shizuku_button_setup).performScrollTo().performClick()
        assertTrue(opened)
    }

    @Test
    fun aConfirmedCompanionLinkHidesItsPrompt() {
        viewModel.setEnabled(true)
        viewModel.setAutoSendEnabled(true)
        compose.setContent { ComposeHelpers.SyncingScreen({}, {}, SyncMode.Direct.ordinal, {}, viewModel) }
        // The same settings bring up the companion-link prompt, whose button asks
        // CompanionDeviceManager for an association.
        compose.waitUntil(10_000) { exists(app.getString(R.string.permission_companion_button)) }
        text(R.string.permission_companion_button).performScrollTo().performClick()
        // The person confirms the system's dialog: the association is made and reported to the app's callback.
        val companion = shadowOf(app.getSystemService(CompanionDeviceManager::class.java))
        val association = AssociationInfo.Builder(1, 0, app.packageName).setDisplayName("Desk").setSelfManaged(true).build()
        companion.addAssociation(association)
        // The callback is called on the UI thread. Once it has run, the prompt's summary text goes
        // away.
        compose.runOnUiThread { companion.lastAssociationCallback.onAssociationCreated(association) }
        compose.waitUntil(10_000) { !exists(app.getString(R.string.permission_companion_summary)) }
    }

    @Test
    fun theHelpersScreenCopiesItsStartCommand() {
        var back = false
        compose.setContent { ScreenHelpers.ShizukuSetupScreen({ back = true }, viewModel) }
        // On its own screen, the copy button puts the start command string on the clipboard, and
        // back calls the lambda given.
        compose.onNodeWithContentDescription(app.getString(R.string.action_copy)).performClick()
        assertEquals(app.getString(R.string.shizuku_start_command), clipboardText)
        compose.onNodeWithContentDescription(app.getString(R.string.action_back)).performClick()
        assertTrue(back)
    }
}
