/*
 * Runs RelayConnection against a ComputerStandIn on loopback, and runs NsdDiscovery against
 * Robolectric's shadow NsdManager. A test builds the server, connects with link using the key
 * keyOf derives from a PIN, and then reads a queue that a background reader thread fills. What the
 * server received is read from its received queue. Everything a test opens goes onto closing and
 * is closed after the test in the order it was added.
 */
package app.talvitix

import android.content.Context
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import androidx.test.core.app.ApplicationProvider
import computer.ComputerStandIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import syletor.droid.AppTest
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import kotlin.concurrent.thread

/** The app's side of the link (RelayConnection, AesGcmCipher, discovery) against the computer's stand-in. */
@RunWith(RobolectricTestRunner::class)
class LinkTest : AppTest() {
    /**
     * Each server and connection is registered as it is made, so close releases it even when an
     * assertion fails partway through a test.
     */
    private val closing = mutableListOf<AutoCloseable>()

    @After
    fun close() = closing.forEach { it.close() }

    /**
     * Derives 256 bits with PBKDF2-HMAC-SHA256 over the PIN, salted with AesGcmCipher.PREFIX at
     * 120,000 iterations. The tests expect frames to open when both sides get the same PIN, and to
     * fail when the PINs differ.
     */
    private fun keyOf(pin: String): ByteArray = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        .generateSecret(PBEKeySpec(pin.toCharArray(), AesGcmCipher.PREFIX, 120_000, 256)).encoded

    /** Connects a RelayConnection and reads its events, or its failure, into a queue. */
    private fun link(pin: String, port: Int): Pair<RelayConnection, LinkedBlockingQueue<Any>> {
        val events = LinkedBlockingQueue<Any>()
        // connect runs on the calling thread, so a refused connection throws out of link itself
        // rather than landing in the queue.
        val conn = RelayConnection(keyOf(pin)).apply { connect("127.0.0.1", port) }
        closing += AutoCloseable { conn.close() }
        // Each event readFrames delivers is queued. If readFrames throws, the exception itself is
        // queued, so a test reads a failure with the same next() it uses for events.
        thread { runCatching { conn.readFrames { events.add(it) } }.onFailure { events.add(it) } }
        return conn to events
    }

    private fun computer(pin: String) = ComputerStandIn(pin, 0).also { closing += it }

    /**
     * poll gives null after 10 s, and !! turns that into a failure instead of a wait with no end.
     */
    private fun <T> BlockingQueue<T>.next(): T = poll(10, TimeUnit.SECONDS)!!

    @Test
    fun clipsNotificationsAndControlMessagesGoBothWays() {
        val computer = computer("123456")
        val (conn, events) = link("123456", computer.port())
        assertEquals(Hello("computer-stand-in"), events.next())

        conn.sendClip(ClipMessage("to computer", 5, true))
        JSONObject(computer.received.next()).let {
            assertEquals("clip", it.getString("type"))
            assertEquals("to computer", it.getString("text"))
            assertTrue(it.getBoolean("sensitive"))
        }
        // The message carries no title, and the frame then has no title key at all rather than a
        // null one.
        conn.sendNotification(NotiMessage("k", "phone", "com.chat", "Chat", null, "hi", 7, null, null))
        JSONObject(computer.received.next()).let {
            assertEquals("noti", it.getString("type"))
            assertEquals("hi", it.getString("body"))
            assertTrue(!it.has("title"))
        }
        conn.sendRulesData("""{"version":2,"rules":[]}""")
        assertEquals(2, JSONObject(computer.received.next()).getJSONObject("backup").getInt("version"))
        conn.sendUnpair()
        assertEquals("unpair", JSONObject(computer.received.next()).getString("type"))

        computer.sendClip("to phone")
        assertEquals("to phone", (events.next() as Clip).msg.text)
        computer.sendNotification("Mail", "Subject", "Body")
        (events.next() as Noti).msg.let {
            assertEquals("Mail" to "Subject", it.appLabel to it.title)
            assertEquals("mac", it.source)
        }
        // Both control frames are sent before either is read, and the events come out in the order
        // they were sent.
        computer.send("""{"type":"unpair"}""")
        computer.send("""{"type":"rules_request"}""")
        assertEquals(UnpairEvent, events.next())
        assertEquals(RulesRequestEvent, events.next())
    }

    @Test
    fun aWrongPinFailsToOpenTheGreeting() {
        val computer = computer("654321")
        // The server's PIN differs from the client's, so the keys differ and the reader fails
        // before any Hello arrives.
        val (_, events) = link("123456", computer.port())
        val failure = events.next() as SyncIOException
        assertEquals("auth failed", failure.message)
    }

    @Test
    fun aFrameOverTheSizeLimitIsRefused() {
        val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).also { closing += it }
        // Sends only a four-byte length: 00 10 00 01 read as a big-endian int is 0x00100001 =
        // 1048577, one more than 2^20, and the reader rejects it.
        thread { server.accept().getOutputStream().write(byteArrayOf(0, 0x10, 0, 1)) }
        val (_, events) = link("123456", server.localPort)
        val failure = events.next() as IOException
        assertEquals("frame length out of range: 1048577", failure.message)
    }

    @Test
    fun aFoundAndResolvedServiceBecomesADiscoveredDevice() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val nsd = shadowOf(context.getSystemService(NsdManager::class.java))
        // The scan runs on Dispatchers.IO, so the runBlocking thread stays free to call the
        // shadow's listeners.
        val scan = async(Dispatchers.IO) { NsdDiscovery(context).discover(4000) }
        val service = NsdServiceInfo().apply { serviceName = "Desk"; serviceType = "_notim8clip._tcp." }
        // Discovery starts asynchronously, so the test polls every 20 ms until a listener for the
        // type is registered before reporting a find.
        while (nsd.getDiscoveryListeners("_notim8clip._tcp.").isNullOrEmpty()) delay(20)
        nsd.getDiscoveryListeners("_notim8clip._tcp.")!!.single().onServiceFound(service)
        // The test waits in the same way for the resolve request made for the found service, then
        // sets the host and port a resolve would supply.
        while (nsd.getResolveListeners(service).isNullOrEmpty()) delay(20)
        service.host = InetAddress.getLoopbackAddress()
        service.port = 5123
        nsd.getResolveListeners(service)!!.single().onServiceResolved(service)
        assertEquals(listOf(DiscoveredDevice(5123, "Desk", "127.0.0.1")), scan.await())
    }
}
