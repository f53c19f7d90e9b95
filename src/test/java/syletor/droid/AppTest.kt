package syletor.droid

import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import app.sync.settings.SettingsStore
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking
import org.junit.After
import syletor.droid.data.db.AppDatabase

/**
 * A test of the app as the manifest starts it. The database and the settings store outlive one
 * test's app in this process, so each test ends by forgetting both. The database is left open:
 * the compose rule ends its screens after this, and their flows still stop their queries on it.
 */
abstract class AppTest {
    protected val app: DroidM8App = ApplicationProvider.getApplicationContext()

    /** Waits until [read] gives a value, letting the main looper run meanwhile; fails after 10 s. */
    protected fun <T> eventually(read: suspend () -> T?): T = runBlocking {
        withTimeout(10_000) {
            while (true) {
                ShadowLooper.idleMainLooper()
                read()?.let { return@withTimeout it }
                delay(20)
            }
            @Suppress("UNREACHABLE_CODE") throw IllegalStateException()
        }
    }

    @After
    fun forgetAppState() = runBlocking {
        app.appScope.cancel()
        SettingsStore.getInstance(app).edit { it.clear() }
        // NotificationManagerCompat keeps the last listener list it read until it reads another
        // non-null value, so a granted access would outlive the test unless none is read here.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners", "")
        NotificationManagerCompat.getEnabledListenerPackages(app)
        AppDatabase.instance = null
    }
}
