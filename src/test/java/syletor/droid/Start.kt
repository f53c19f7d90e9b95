package syletor.droid

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.companion.AssociationInfo
import android.companion.CompanionDeviceManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.RingtoneManager
import android.net.Uri
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.PowerManager
import android.os.Process
import android.provider.Settings
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import android.util.Base64
import android.view.View.MeasureSpec
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.sync.settings.SettingsStore
import app.sync.settings.PairDeviceAction
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import syletor.droid.ui.MainActivity
import java.io.File
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlin.system.exitProcess

/**
 * The start: the app as a phone runs it, under Robolectric. DroidM8App and MainActivity come from
 * the manifest; the services the app starts are run. After the start and after each command the
 * texts, fields and [content descriptions] on the screen (the clipboard, when it changed, and the notifications the app posted) are
 * printed and a PNG of it is written to target/screens/. Commands come from
 * -Dcommands="tap Settings;back" or, one a line, from -Dcommands.file=FILE: tap TEXT (scrolled into
 * view first; a label with no click action flips the switch level with it), type TEXT, back, wait MS, share TEXT, clipboard TEXT,
 * notify PACKAGE TITLE TEXT (TITLE is one word), peer NAME PORT, document PATH (answers the open
 * document picker with that file), sound [URI] (answers the open ringtone picker; the default notification sound when
 * no URI is given), allow (grants the open permission request or settings screen, or confirms the companion link),
 * restart (the activity closed and launched again). -Dinstall=setup starts from a
 * set-up install: notification access granted and paired with the computer's stand-in
 * (PIN 123456, port 47800). Not a test (surefire runs *Test classes only): main runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app: DroidM8App = ApplicationProvider.getApplicationContext()
    private lateinit var main: ActivityScenario<MainActivity>
    private val services = mutableMapOf<String, ServiceController<out Service>>()
    private val peers = mutableListOf<NsdServiceInfo>()
    private val answered = mutableSetOf<Pair<Any, String>>()
    private var step = 0
    private var lastClip: String? = null
    private val seenPosted = mutableSetOf<Notification>()

    @Test
    fun start() {
        // A fresh install may not post notifications until the person allows it.
        if (System.getProperty("install") == "setup") setUp() else notifications.setNotificationsEnabled(false)
        main = ActivityScenario.launch(MainActivity::class.java)
        show("start")
        val file = System.getProperty("commands.file").orEmpty()
        val commands = if (file.isNotEmpty()) File(file).readLines() else System.getProperty("commands").orEmpty().split(';')
        for (command in commands.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            runCatching { run(command.substringBefore(' '), command.substringAfter(' ', "")) }
                .onFailure { println("$command: failed: ${it.message ?: it}") }
            show(command)
        }
    }

    private fun run(verb: String, arg: String) {
        when (verb) {
            "tap" -> {
                val text = hasText(arg) or hasContentDescription(arg)
                val clickable = compose.onAllNodes(text and hasClickAction())
                val node = if (clickable.fetchSemanticsNodes().isNotEmpty()) clickable[0] else switchBeside(text) ?: compose.onAllNodes(text)[0]
                // As a person would, scroll it into view first where it lies in a scrolled list.
                runCatching { node.performScrollTo() }
                node.performClick()
            }
            "type" -> {
                val focused = compose.onAllNodes(hasSetTextAction() and isFocused())
                val field = (if (focused.fetchSemanticsNodes().isNotEmpty()) focused else compose.onAllNodes(hasSetTextAction()))[0]
                runCatching { field.performScrollTo() }
                field.performTextInput(arg)
            }
            "back" -> main.onActivity { it.onBackPressedDispatcher.onBackPressed() }
            "wait" -> repeat((arg.toLong() / 100).toInt()) { idle() }
            "share" -> {
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, arg).setPackage(app.packageName)
                val target = app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup()
                println("toast: ${ShadowToast.getTextOfLatestToast()}")
            }
            "clipboard" -> {
                // Copied in another app: the app goes to the background and comes back.
                app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText(null, arg))
                main.moveToState(Lifecycle.State.STARTED)
                main.moveToState(Lifecycle.State.RESUMED)
            }
            "notify" -> {
                val (pkg, title, text) = arg.split(' ', limit = 3)
                // What posts a notification is an installed app with a launcher entry.
                val poster = ComponentName(pkg, "$pkg.Main")
                shadowOf(app.packageManager).addActivityIfNotPresent(poster)
                shadowOf(app.packageManager).addIntentFilterForActivity(poster, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
                val listener = listener() ?: return println("notify: not yet, the app has no notification listener")
                @Suppress("UNCHECKED_CAST")
                val service = services.getOrPut(listener) { Robolectric.buildService(Class.forName(listener) as Class<Service>).create() }
                val notification = Notification.Builder(app, "launcher").setContentTitle(title).setContentText(text)
                    .setSmallIcon(android.R.drawable.ic_dialog_info).build()
                (service.get() as NotificationListenerService).onNotificationPosted(StatusBarNotification(pkg, pkg, step, null,
                    0, 0, notification, Process.myUserHandle(), null, System.currentTimeMillis()))
            }
            "peer" -> peers += NsdServiceInfo().apply {
                serviceName = arg.substringBefore(' ')
                serviceType = TYPE
                host = InetAddress.getLoopbackAddress()
                port = arg.substringAfter(' ').toInt()
            }
            "document" -> main.onActivity {
                // The person picks or creates the file PATH in the system's document picker the app opened.
                val request = shadowOf(it).nextStartedActivityForResult ?: return@onActivity println("document: no picker open")
                shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(File(arg).absoluteFile)))
            }
            "sound" -> main.onActivity {
                // The person picks a sound in the system's ringtone picker the app opened: URI, or the default notification sound.
                val request = shadowOf(it).nextStartedActivityForResult ?: return@onActivity println("sound: no picker open")
                val uri = if (arg.isEmpty()) Settings.System.DEFAULT_NOTIFICATION_URI else Uri.parse(arg)
                shadowOf(it).receiveResult(request.intent, Activity.RESULT_OK, Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, uri))
            }
            "allow" -> allow()
            "restart" -> {
                // The app closed and opened again: what it shows comes back from its stores.
                main.close()
                main = ActivityScenario.launch(MainActivity::class.java)
            }
            else -> println("unknown command: $verb")
        }
    }

    /** The switch of the row that a text without a click action labels: the switch level with it. */
    private fun switchBeside(label: SemanticsMatcher): SemanticsNodeInteraction? {
        val node = compose.onAllNodes(label).fetchSemanticsNodes().firstOrNull() ?: return null
        val top = node.positionInRoot.y
        val switches = compose.onAllNodes(isToggleable())
        val index = switches.fetchSemanticsNodes().indexOfFirst { it.positionInRoot.y < top + node.size.height && it.positionInRoot.y + it.size.height > top }
        return if (index < 0) null else switches[index]
    }

    /**
     * The person allows what the app asked for, as the system would show it: the permission
     * request, the grant on the settings screen the app opened, or the companion link's confirmation; then comes back to the app.
     */
    private fun allow() {
        main.onActivity { activity ->
            val shadow = shadowOf(activity)
            val companion = shadowOf(app.getSystemService(CompanionDeviceManager::class.java))
            // The system's permission dialog the request opened is answered here, not picked as a screen.
            while (shadow.peekNextStartedActivity()?.action == REQUEST_PERMISSIONS) shadow.nextStartedActivity
            while (shadow.peekNextStartedActivityForResult()?.intent?.action == REQUEST_PERMISSIONS) shadow.nextStartedActivityForResult
            val screen = shadow.peekNextStartedActivity()?.action
            val request = shadow.lastRequestedPermission
            when {
                screen in SETTINGS -> {
                    shadow.nextStartedActivity
                    when (screen) {
                        Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS -> Settings.Secure.putString(app.contentResolver,
                            "enabled_notification_listeners", ComponentName(app.packageName, listener() ?: "Listener").flattenToString())
                        Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS -> notifications.setNotificationPolicyAccessGranted(true)
                        Settings.ACTION_ACCESSIBILITY_SETTINGS ->
                            Settings.Secure.putString(app.contentResolver, Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES, "${app.packageName}/Helper")
                        else -> shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
                    }
                }
                request != null && answered.add(request to "") -> {
                    shadowOf(app).grantPermissions(*request.requestedPermissions)
                    notifications.setNotificationsEnabled(true)
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                        IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                }
                companion.lastAssociationCallback?.let { answered.add(it to "") } == true -> {
                    // The system makes the association the app asked for, lists it and reports it to the app's callback.
                    val association = AssociationInfo.Builder(1, 0, app.packageName)
                        .setDisplayName(companion.lastAssociationRequest.displayName).setSelfManaged(true).build()
                    companion.addAssociation(association)
                    companion.lastAssociationCallback.onAssociationCreated(association)
                }
                else -> return@onActivity println("allow: nothing asked")
            }
        }
        main.moveToState(Lifecycle.State.STARTED)
        main.moveToState(Lifecycle.State.RESUMED)
    }

    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    /** Lets the app's work run for 100 ms, as the phone would: its looper, its services, and the peers' answers. */
    private fun idle() {
        Thread.sleep(100)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            val name = intent.component!!.className
            @Suppress("UNCHECKED_CAST")
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                .withIntent(intent).startCommand(0, step)
        }
        val nsd = shadowOf(app.getSystemService(NsdManager::class.java))
        for (peer in peers) {
            nsd.getDiscoveryListeners(TYPE).orEmpty().filter { answered.add(it to peer.serviceName) }
                .forEach { it.onServiceFound(NsdServiceInfo().apply { serviceName = peer.serviceName; serviceType = TYPE }) }
            nsd.getResolveListeners(peer).orEmpty().filter { answered.add(it to peer.serviceName) }.forEach { it.onServiceResolved(peer) }
        }
    }

    private fun show(after: String) {
        repeat(3) { idle() }
        val png = File("target/screens/%02d.png".format(step++))
        println("== $after -> $png")
        var closed = main.state == Lifecycle.State.DESTROYED
        if (!closed) main.onActivity { closed = it.isFinishing }
        if (closed) return println("(the app is closed)")
        runCatching { compose.onAllNodes(isRoot()).fetchSemanticsNodes() }.getOrDefault(emptyList()).forEach { print(it) }
        val clip = app.getSystemService(ClipboardManager::class.java)!!.primaryClip?.getItemAt(0)?.text?.toString()
        if (clip != lastClip) println("  (clipboard: $clip)").also { lastClip = clip }
        // What the app posted since the last step (re-alerts among them), with its channel.
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        posted.filter { seenPosted.add(it) }.forEach { println("  (posted on ${it.channelId}: ${it.extras.getCharSequence(Notification.EXTRA_TITLE)})") }
        main.onActivity {
            val metrics = it.resources.displayMetrics
            val view = it.window.decorView
            view.measure(MeasureSpec.makeMeasureSpec(metrics.widthPixels, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(metrics.heightPixels, MeasureSpec.EXACTLY))
            view.layout(0, 0, metrics.widthPixels, metrics.heightPixels)
            val bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.parentFile.mkdirs()
            png.outputStream().use { out -> bitmap.compress(Bitmap.CompressFormat.PNG, 100, out) }
        }
    }

    private fun print(node: SemanticsNode) {
        val config = node.config
        val parts = listOfNotNull(
            config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            config.getOrNull(SemanticsProperties.EditableText)?.let { "field: $it" },
            config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ", "[", "]"),
            config.getOrNull(SemanticsProperties.ToggleableState)?.let { "(switch: $it)" },
            config.getOrNull(SemanticsProperties.Disabled)?.let { "(disabled)" },
        )
        if (parts.isNotEmpty()) println("  " + parts.joinToString(" "))
        node.children.forEach { print(it) }
    }

    /** The app's notification listener, as its manifest declares it. */
    private fun listener(): String? = app.packageManager.queryIntentServices(
        Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.packageName), 0).firstOrNull()?.serviceInfo?.name

    private fun setUp() = runBlocking {
        // The person granted notification access in the system's settings (to the app's package
        // while it declares no listener yet)...
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app.packageName, listener() ?: "Listener").flattenToString())
        // ...and paired the app with the computer's stand-in; the key is the PIN's, derived as pairing does.
        val spec = PBEKeySpec("123456".toCharArray(), "notim8clip/v1".toByteArray(), 120_000, 256)
        val key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
        SettingsStore.getInstance(app).edit(PairDeviceAction(Base64.encodeToString(key, Base64.NO_WRAP),
            "123456", "computer-stand-in", InetAddress.getLoopbackAddress().hostAddress!!, 47800))
    }

    companion object {
        private const val TYPE = "_notim8clip._tcp."
        private const val REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS"
        private val SETTINGS = setOf(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS,
            Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS,
            Settings.ACTION_ACCESSIBILITY_SETTINGS)

        @JvmStatic
        fun main(args: Array<String>) {
            val result = JUnitCore.runClasses(Start::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
