/*
 * Drives NotiListenerService as the system would. Each notification is registered with the shadow
 * listener and handed to onNotificationPosted. Results are then read back from the notification
 * history, the app's own active notifications and the connected computer. Rules and suppressions
 * are stored through the repositories before posting, and results are polled with eventually
 * rather than read once.
 */
package syletor.droid.service

import android.app.Notification
import android.app.NotificationManager
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.util.Base64
import access.getNotificationAccessState
import app.rules.saveSuppression
import app.sync.settings.SettingsStore
import app.sync.settings.PairDeviceAction
import app.sync.settings.SettingsRepository
import app.talvitix.AesGcmCipher
import app.talvitix.ConnectionState
import app.talvitix.ConnectionStates
import androidx.datastore.preferences.core.edit
import computer.ComputerStandIn
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syletor.droid.AppTest
import syletor.droid.data.db.NotificationHistoryEntity
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/** The notification listener as the system runs it, with notifications posted through Robolectric. */
@RunWith(RobolectricTestRunner::class)
class NotiListenerTest : AppTest() {
    /**
     * Created once per test instance, so onCreate has run before any post.
     */
    private val listener = Robolectric.buildService(NotiListenerService::class.java).create().get()
    private val history get() = app.db.notificationHistoryDao()
    private var posted = 0

    private fun post(pkg: String, title: String, text: String): StatusBarNotification {
        val notification = Notification.Builder(app, "any").setContentTitle(title).setContentText(text).build()
        // The counter serves as both the notification id and an offset on the post time, so two
        // posts in the same millisecond still get distinct keys and ordered times.
        val sbn = StatusBarNotification(pkg, pkg, ++posted, null, Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis() + posted)
        // Listing it as active lets the listener find and cancel it, which the suppression test
        // checks.
        shadowOf(listener).addActiveNotification(sbn)
        listener.onNotificationPosted(sbn)
        return sbn
    }


    /**
     * Polls the newest 600 history rows until one has this body. Bodies are unique within each
     * test, so the match is the row for that post.
     */
    private fun recorded(body: String): NotificationHistoryEntity = eventually { history.observeRecent(600).first().firstOrNull { it.body == body } }

    /**
     * Filtering on the app's own package keeps only its re-alerts.
     */
    private val reAlerts get() = app.getSystemService(NotificationManager::class.java)!!.activeNotifications.filter { it.packageName == app.packageName }

    @Test
    fun aMatchingRuleReAlertsAndTheHistoryRecordsItsRule() = runBlocking {
        val chat = app.ruleRepository.save(null, "com.chat", "Chat", true, "content://a", listOf("urgent"))
        val any = app.ruleRepository.save(null, "*", "Any app", true, "content://b", listOf("fire"))

        // URGENT matches the keyword urgent, so matching ignores case.
        post("com.chat", "Boss", "this is URGENT")
        assertEquals(chat, recorded("this is URGENT").ruleId)
        // The re-alert is posted on the matched rule's own channel.
        val channel = app.db.ruleDao().getById(chat)!!.rule.channelId
        assertEquals(listOf(channel), reAlerts.map { it.notification.channelId })

        post("com.chat", "Boss", "lunch?")
        // No keyword matched, yet the notification is still recorded, with NO_RULE in place of a
        // rule id.
        assertEquals(NotiListenerService.NO_RULE, recorded("lunch?").ruleId)
        post("com.mail", "Alarm", "fire drill")
        // com.mail has no rule of its own, so the wildcard rule claims fire drill.
        assertEquals(any, recorded("fire drill").ruleId)

        // Re-alerting only in do-not-disturb: outside it, the match is recorded but not re-alerted.
        SettingsStore.getInstance(app).edit { it[SettingsRepository.dndOnlyValmenixKey] = true }
        // Clears the earlier re-alerts so the empty check below sees only this post.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        post("com.chat", "Boss", "urgent again")
        assertEquals(chat, recorded("urgent again").ruleId)
        assertEquals(emptyList<StatusBarNotification>(), reAlerts)
    }

    @Test
    fun aSuppressedNotificationIsHeldBackAndKeptApartInTheHistory() = runBlocking {
        app.ruleRepository.save(null, "com.shop", "Shop", true, "content://a", emptyList())
        // A rule for com.shop also exists, but the suppression prevails: nothing re-alerts.
        saveSuppression(null, app.db.suppressDao(), "com.shop", "Shop", true, listOf("sale"))
        val sbn = post("com.shop", "Deals", "big SALE today")
        assertEquals(NotiListenerService.SUPPRESSED, recorded("big SALE today").ruleId)
        // The listener removed the original notification from its active list.
        assertFalse(listener.activeNotifications.any { it.key == sbn.key })
        assertEquals(emptyList<StatusBarNotification>(), reAlerts)
        // The only row here is marked SUPPRESSED, so excluding that value leaves nothing.
        assertEquals(emptyList<NotificationHistoryEntity>(), history.observeRecentExcludingRule(ruleId = NotiListenerService.SUPPRESSED, limit = 10).first())
    }

    @Test
    fun theHistoryKeepsNoMoreThanItsSize() = runBlocking {
        // Fills the history to exactly HISTORY_SIZE with older rows; one more post must then leave
        // the count unchanged.
        repeat(NotiListenerService.HISTORY_SIZE) { history.insert(NotificationHistoryEntity(ruleId = 0, packageName = "p", appLabel = "P", title = null, body = "old $it", ts = it.toLong())) }
        post("com.chat", "Boss", "newest")
        // Waits for the new row before counting.
        recorded("newest")
        assertEquals(NotiListenerService.HISTORY_SIZE, history.observeRecent(1000).first().size)
    }

    @Test
    fun withTheSendSettingOnTheComputerGetsTheNotification() {
        ComputerStandIn("123456", 0).use { computer ->
            val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(PBEKeySpec("123456".toCharArray(), AesGcmCipher.PREFIX, 120_000, 256)).encoded
            runBlocking {
                SettingsStore.getInstance(app).edit(PairDeviceAction(Base64.encodeToString(key, Base64.NO_WRAP), "123456", "Desk", "127.0.0.1", computer.port()))
                app.settings.setTalviTixEnabled(true)
            }
            val service = Robolectric.buildService(TalviTixService::class.java).create()
            // Robolectric's create calls only onCreate, so the start is delivered by hand.
            service.get().onStartCommand(null, 0, 1)
            eventually { ConnectionStates.connectionState.value.takeIf { it == ConnectionState.Connected } }
            // Discards messages up to the hello, so the next poll returns the forwarded
            // notification.
            eventually { computer.received.poll()?.takeIf { it.contains("hello") } }
            post("com.chat", "Boss", "see you")
            val noti = JSONObject(eventually { computer.received.poll() })
            // The notification goes out as JSON with type noti and its text as body.
            assertEquals("noti" to "see you", noti.getString("type") to noti.getString("body"))
            service.destroy()
            // ConnectionStates is shared, so it is reset for later tests.
            ConnectionStates.setConnectionState(ConnectionState.Disabled)
        }
    }

    @Test
    fun theAccessStateReadsGrantedAndNotGranted() {
        assertFalse(app.getNotificationAccessState().notificationAccess)
        // The setting lists the listener component as package/class; once it is listed, the state
        // reads granted.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "syletor.droid/syletor.droid.service.NotiListenerService")
        assertTrue(app.getNotificationAccessState().notificationAccess)
    }
}
