/*
 * Checks what DroidM8App sets up when Robolectric starts it from the manifest. That covers the
 * published send shortcut and its tie to the launcher's share-target categories, and the settings
 * flows' defaults and writes. It also covers the rules backup URI that UriPersistBlock keeps, and
 * the setup check together with the paired key that startupCoroutine returns. Each test starts
 * with the settings store that AppTest's cleanup left cleared.
 */
package syletor.droid

import android.app.NotificationManager
import android.content.ComponentName
import android.content.pm.PackageManager
import android.provider.Settings
import androidx.core.content.pm.ShortcutManagerCompat
import app.nav.startupCoroutine
import app.sync.settings.SettingsStore
import app.sync.settings.SettingsRepository
import app.sync.settings.UriPersistBlock
import app.sync.settings.rulesBackupUri
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.xmlpull.v1.XmlPullParser
import setup.checkSetupStatus
import syletor.droid.ui.MainActivity

/** DroidM8App.onCreate as the manifest starts it, and the settings store it builds. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest : AppTest() {
    /**
     * A getter, so every read goes to the current app's settings.
     */
    private val settings get() = app.settings

    @Test
    fun onCreatePublishesTheSendShortcut() {
        // single() fails unless onCreate published exactly one dynamic shortcut.
        val shortcut = ShortcutManagerCompat.getDynamicShortcuts(app).single()
        assertEquals("send_to_mac", shortcut.id)
        assertEquals("syletor.droid.ui.share.ShareReceiverActivity", shortcut.intent.component?.className)
        // The share sheet lists it because a share target the launcher activity declares takes its category.
        val launcher = app.packageManager.getActivityInfo(ComponentName(app, MainActivity::class.java), PackageManager.GET_META_DATA)
        // The XML's resource id comes from the launcher activity's meta-data, which is filled in
        // only because GET_META_DATA was asked for.
        val targets = app.resources.getXml(launcher.metaData.getInt("android.app.shortcuts"))
        // Walks the XML to its end and keeps the android:name of each category start tag.
        val categories = generateSequence { targets.next().takeIf { it != XmlPullParser.END_DOCUMENT } }
            .filter { it == XmlPullParser.START_TAG && targets.name == "category" }
            .map { targets.getAttributeValue("http://schemas.android.com/apk/res/android", "name") }.toList()
        assertTrue(shortcut.categories!!.single() in categories)
    }

    @Test
    fun settingsFlowsEmitTheirDefaultsThenWhatIsWritten() = runBlocking {
        // The defaults before any write: sync off, notification sync on, and no paired device.
        assertFalse(settings.syncEnabledFlow.first())
        assertTrue(settings.notiFlow.first())
        assertNull(settings.pairedDeviceFlow.first())
        settings.setTalviTixEnabled(true)
        assertTrue(settings.syncEnabledFlow.first())
        settings.setLastSyncMillis(42)
        // The last sync time is checked in the raw store as a Long under rulesBackupLastSyncKey.
        assertEquals(42L, SettingsStore.getInstance(app).data.first()[SettingsRepository.rulesBackupLastSyncKey])
        SettingsStore.getInstance(app).edit(UriPersistBlock("content://backup", null))
        assertEquals("content://backup", settings.rulesBackupUri())
        // A null URI removes the stored one, so rulesBackupUri reads null again.
        SettingsStore.getInstance(app).edit(UriPersistBlock(null, null))
        assertNull(settings.rulesBackupUri())
    }

    @Test
    fun setupIsCheckedAndThePairingTokenReadForTheFirstScreen() = runBlocking {
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        // With notifications off and no listener entry, the check reports neither permission nor
        // service. With no key stored, startupCoroutine returns null.
        assertEquals(false to false, checkSetupStatus(app).let { it.permissionGranted to it.serviceEnabled })
        assertNull(startupCoroutine(app))

        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(true)
        // Listing the app's listener component in the secure setting makes serviceEnabled true.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "syletor.droid/syletor.droid.Listener")
        assertEquals(true to true, checkSetupStatus(app).let { it.permissionGranted to it.serviceEnabled })
        // Writing the key straight into the store is enough for startupCoroutine to return it.
        SettingsStore.getInstance(app).updateData { it.toMutablePreferences().apply { set(SettingsRepository.clipPairedKeyPref, "key") } }
        assertEquals("key", startupCoroutine(app))
    }
}
