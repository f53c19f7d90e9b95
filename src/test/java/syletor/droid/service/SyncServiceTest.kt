/*
 * Runs TalviTixService against ComputerStandIn on the loopback address and checks traffic in both
 * directions. pair stores a pin-derived key and the computer's port, then enables sync.
 * startService creates the service once and hands each start to onStartCommand, and awaitState
 * waits on the shared ConnectionStates value. Starts requested by activities and the clipboard
 * watcher are not run by Robolectric, so tests fetch them with nextSyncStart and deliver them by
 * hand. stop tears down the service, the computer and the shared state after each test.
 */
package syletor.droid.service

import android.app.NotificationManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.util.Base64
import app.sync.settings.SettingsStore
import app.sync.settings.PairDeviceAction
import app.sync.settings.SetClipAutoSendAction
import app.sync.settings.SettingsRepository
import app.talvitix.AesGcmCipher
import app.talvitix.ConnectionState
import app.talvitix.ConnectionStates
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import app.valnomex.TalviTixViewModel
import app.valnomex.UnpairDeviceCoroutine
import computer.ComputerStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowToast
import syletor.droid.AppTest
import syletor.droid.R
import syletor.droid.data.db.ClipEntity
import syletor.droid.ui.MainActivity
import syletor.droid.ui.share.ShareReceiverActivity
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/** The sync service under Robolectric against the computer's stand-in. */
@RunWith(RobolectricTestRunner::class)
class SyncServiceTest : AppTest() {
    /**
     * Built with pin 123456; a test that pairs with any other pin derives a key that does not
     * match.
     */
    private val computer = ComputerStandIn("123456", 0)
    /**
     * Null until the first startService; stop destroys it only if a test started one.
     */
    private var service: ServiceController<TalviTixService>? = null
    private val clipboard get() = app.getSystemService(ClipboardManager::class.java)!!
    private val store get() = SettingsStore.getInstance(app)

    @After
    fun stop() {
        service?.destroy()
        computer.close()
        // ConnectionStates outlives the test, so it is returned to Disabled.
        ConnectionStates.setConnectionState(ConnectionState.Disabled)
    }

    /** Stores a pairing with the stand-in as the pairing step does, with the key of [pin], and turns sync on. */
    private fun pair(pin: String) = runBlocking {
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec(pin.toCharArray(), AesGcmCipher.PREFIX, 120_000, 256)).encoded
        store.edit(PairDeviceAction(Base64.encodeToString(key, Base64.NO_WRAP), pin, "Desk", "127.0.0.1", computer.port()))
        app.settings.setTalviTixEnabled(true)
    }

    private fun startService(intent: Intent? = null): TalviTixService {
        // The controller is reused once created, so later starts reach the same service, as
        // repeated system starts would.
        val controller = service ?: Robolectric.buildService(TalviTixService::class.java, intent).create().also { service = it }
        controller.get().onStartCommand(intent, 0, 1)
        return controller.get()
    }

    /** The next start of the sync service the app asked for (the clipboard watcher's starts are skipped). */
    private fun nextSyncStart(): Intent? = generateSequence { shadowOf(app).nextStartedService }
        .firstOrNull { it.component?.className == TalviTixService::class.java.name }

    /** Delivers the sync service start the app asked for, as the system would. */
    private fun deliverStartedService() {
        // The !! fails the test if nothing asked for a start.
        startService(nextSyncStart()!!)
    }

    private fun awaitState(state: ConnectionState) = eventually { ConnectionStates.connectionState.value.takeIf { it == state } }


    /**
     * Waits for the next message and parses it. Each call consumes one message, so calls read
     * messages in arrival order.
     */
    private fun nextAtComputer(): JSONObject = JSONObject(eventually { computer.received.poll() })

    /**
     * Text of the newest clip in one direction, or null while none is stored.
     */
    private fun latest(direction: String) = runBlocking { app.db.clipDao().latestByDirection(direction)?.text }

    @Test
    fun clipsGoOutFromAShareOnResumeAndFromTheWatcher() {
        pair("123456")
        startService()
        awaitState(ConnectionState.Connected)
        // The first message after connecting is the hello.
        assertEquals("hello", nextAtComputer().getString("type"))

        // Sharing text shows the sent toast and asks for a sync start, which is delivered next.
        Robolectric.buildActivity(ShareReceiverActivity::class.java, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared")).create()
        assertEquals(app.getString(R.string.toast_text_sent), ShadowToast.getTextOfLatestToast())
        deliverStartedService()
        assertEquals("shared", nextAtComputer().getString("text"))
        assertEquals("shared", eventually { latest(ClipEntity.SENT) })

        // Turns on automatic sending, so opening MainActivity asks for an ACTION_AUTO_SEND start
        // that carries the copied clip out.
        runBlocking { store.edit(SetClipAutoSendAction(true, null) as suspend (MutablePreferences) -> Unit) }
        clipboard.setPrimaryClip(ClipData.newPlainText("", "copied"))
        Robolectric.buildActivity(MainActivity::class.java).setup()
        eventually { nextSyncStart()?.takeIf { it.action == TalviTixService.ACTION_AUTO_SEND }?.also { startService(it) } }
        assertEquals("copied", nextAtComputer().getString("text"))

        val watcher = Robolectric.buildService(ClipboardWatcherService::class.java).create().get()
        // The watcher's own start has no action; consuming it leaves only the auto-send start for
        // the next wait.
        eventually { nextSyncStart()?.takeIf { it.action == null } }
        clipboard.setPrimaryClip(ClipData.newPlainText("", "watched"))
        eventually { nextSyncStart()?.takeIf { it.action == TalviTixService.ACTION_AUTO_SEND }?.also { startService(it) } }
        assertEquals("watched", nextAtComputer().getString("text"))
        watcher.stopWatching()
    }

    @Test
    fun anEmptyShareFailsAndSendsNothing() {
        Robolectric.buildActivity(ShareReceiverActivity::class.java, Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "")).create()
        assertEquals(app.getString(R.string.toast_text_send_failed), ShadowToast.getTextOfLatestToast())
        // Empty text shows the failure toast and requests no sync start at all.
        assertNull(nextSyncStart())
    }

    @Test
    fun whatTheComputerSendsLandsAndItsRequestsAreAnswered() {
        pair("123456")
        startService()
        awaitState(ConnectionState.Connected)
        // Consumes the hello.
        nextAtComputer()

        computer.sendClip("from desk")
        // Polls until the clipboard holds the received text.
        assertEquals("from desk", eventually { clipboard.primaryClip?.getItemAt(0)?.text?.toString()?.takeIf { it == "from desk" } })
        assertEquals("from desk", eventually { latest(ClipEntity.RECEIVED) })

        computer.sendNotification("Mail", "Subject", "Body")
        assertEquals("Body", eventually { runBlocking { app.db.macNotiDao().observeRecent(10).first().firstOrNull()?.body } })
        // The incoming notification is shown under the tag noti_sync_inbound.
        assertEquals(1, eventually { app.getSystemService(NotificationManager::class.java)!!.activeNotifications.count { it.tag == "noti_sync_inbound" }.takeIf { it > 0 } })

        app.ruleRepository.let { runBlocking { it.save(null, "com.chat", "Chat", true, "content://a", listOf("urgent")) } }
        // A rules_request is answered with rules_data, whose backup.rules lists the stored rule.
        computer.send("""{"type":"rules_request"}""")
        val data = nextAtComputer()
        assertEquals("rules_data", data.getString("type"))
        assertEquals("com.chat", data.getJSONObject("backup").getJSONArray("rules").getJSONObject(0).getString("packageName"))

        // An unpair from the computer ends the connection and removes the stored paired key.
        computer.send("""{"type":"unpair"}""")
        awaitState(ConnectionState.Disabled)
        assertNull(runBlocking { store.data.first()[SettingsRepository.clipPairedKeyPref] })
    }

    @Test
    fun theSyncingScreensUnpairTellsTheComputer() {
        pair("123456")
        startService()
        awaitState(ConnectionState.Connected)
        nextAtComputer()
        // The screen's unpair asks for a sync start. Delivering it lets the service send unpair
        // before disconnecting.
        runBlocking { UnpairDeviceCoroutine(TalviTixViewModel(app))() }
        deliverStartedService()
        assertEquals("unpair", nextAtComputer().getString("type"))
        awaitState(ConnectionState.Disabled)
        // Both the paired key and the sync switch end up cleared.
        assertTrue(runBlocking { store.data.first()[SettingsRepository.clipPairedKeyPref] == null && !app.settings.syncEnabledFlow.first() })
    }

    @Test
    fun aWrongPinShowsTheAuthFailure() {
        // 000000 derives a key that differs from the one for the computer's pin 123456, so the
        // connection ends in AuthFailed.
        pair("000000")
        startService()
        awaitState(ConnectionState.AuthFailed)
    }
}
