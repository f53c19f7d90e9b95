/*
 * Keeps one TCP socket to a peer and exchanges frames, each a 4-byte big-endian length followed by
 * a body sealed with AesGcmCipher under the shared key. connect must run before readFrames or any
 * send method, otherwise they throw IOException("not connected"), and close clears the socket and
 * stream so later calls fail the same way. readFrames blocks on the socket input, parses each
 * opened body as JSON and maps its type field to a SyncEvent for the callback. Each send method
 * builds a JSON object, seals it and hands it to writeFrame under a shared lock, so frames written
 * from different threads never interleave on the stream.
 */
package app.talvitix

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.EOFException
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import org.json.JSONObject

/**
 * Live relay link over a TCP socket. Frames are length-prefixed and sealed with [key]; the link
 * carries clipboard text, notification mirrors and control messages in both directions.
 */
class RelayConnection(private val key: ByteArray) {

    /**
     * Volatile so a reader or sender thread sees the values that connect and close set on another
     * thread.
     */
    @Volatile private var socket: Socket? = null
    @Volatile private var out: BufferedOutputStream? = null
    /**
     * Guards writeFrame so a frame's length prefix and body go out together.
     */
    private val lock = Any()

    fun connect(host: String, port: Int) {
        val s = Socket()
        s.tcpNoDelay = true
        // Times out after 5000 ms; the fields are assigned only after the connect succeeds, so a
        // failed connect leaves the previous state in place.
        s.connect(InetSocketAddress(host, port), 5000)
        socket = s
        out = BufferedOutputStream(s.getOutputStream())
    }

    fun close() {
        // Errors from closing are ignored, and both fields are cleared either way.
        runCatching { socket?.close() }
        socket = null
        out = null
    }

    /** Blocking read loop; returns when the socket closes. Calls [onFrame] for each decrypted message. */
    fun readFrames(onFrame: (SyncEvent) -> Unit) {
        val sock = socket ?: throw IOException("not connected")
        val inp = BufferedInputStream(sock.getInputStream())
        while (true) {
            // 4-byte big-endian length prefix, then the sealed frame body.
            val first = inp.read()
            // End of stream at a frame boundary is a normal end, so the loop returns without an
            // error.
            if (first == -1) return
            val b1 = inp.read()
            val b2 = inp.read()
            val b3 = inp.read()
            if (b1 == -1 || b2 == -1 || b3 == -1) throw EOFException("truncated length prefix")
            // Bytes 00 00 01 2C give 256 + 44 = 300.
            val len = (first shl 24) or (b1 shl 16) or (b2 shl 8) or b3
            // A first byte of 0x80 or more makes len negative; bodies over 1048576 bytes are
            // rejected before allocation.
            if (len < 0 || len > 1048576) throw IOException("frame length out of range: $len")
            val frame = ByteArray(len)
            var off = 0
            // read may return fewer bytes than asked, so it loops until the whole body is in.
            while (off < len) {
                val n = inp.read(frame, off, len - off)
                if (n == -1) throw EOFException("truncated frame body")
                off += n
            }
            // A body that fails to open ends the loop with SyncIOException.
            val plain = runCatching { AesGcmCipher.open(key, frame) }
                .getOrElse { throw SyncIOException("auth failed", it) }
            // A body that is not valid JSON is skipped and the loop reads the next frame.
            val json = runCatching { JSONObject(String(plain, Charsets.UTF_8)) }.getOrNull() ?: continue
            // A missing type counts as "clip", and any type not listed here is also decoded as a
            // Clip.
            val event: SyncEvent = when (json.optString("type", "clip")) {
                "hello" -> Hello(json.optString("name", ""))
                "unpair" -> UnpairEvent
                "rules_request" -> RulesRequestEvent
                "noti" -> {
                    // Optional fields become null when absent or JSON null; the others fall back
                    // to empty strings or 0.
                    Noti(
                        NotiMessage(
                            key = json.optString("key", ""),
                            source = json.optString("source", "mac"),
                            pkg = json.optString("pkg", ""),
                            appLabel = json.optString("appLabel", ""),
                            title = if (json.has("title") && !json.isNull("title")) json.optString("title") else null,
                            body = json.optString("body", ""),
                            ts = json.optLong("ts", 0),
                            iconPng = if (json.has("iconPng") && !json.isNull("iconPng")) json.optString("iconPng") else null,
                            bigPictureJpeg = if (json.has("bigPictureJpeg") && !json.isNull("bigPictureJpeg")) json.optString("bigPictureJpeg") else null,
                        )
                    )
                }
                else -> Clip(
                    ClipMessage(
                        text = json.optString("text", ""),
                        ts = json.optLong("ts", 0),
                        sensitive = json.optBoolean("sensitive", false),
                    )
                )
            }
            onFrame(event)
        }
    }

    fun sendClip(msg: ClipMessage) {
        val s = out ?: throw IOException("not connected")
        val payload = JSONObject()
            .put("type", "clip")
            .put("text", msg.text)
            .put("ts", msg.ts)
            .put("sensitive", msg.sensitive)
            .toString().toByteArray(Charsets.UTF_8)
        val frame = AesGcmCipher.seal(key, payload)
        synchronized(lock) { writeFrame(s, frame) }
    }

    /** Sends a `{"type":"hello","name":...}` frame. */
    fun sendHello(name: String) {
        val s = out ?: throw IOException("not connected")
        val payload = JSONObject()
            .put("type", "hello")
            .put("name", name)
            .toString().toByteArray(Charsets.UTF_8)
        val frame = AesGcmCipher.seal(key, payload)
        synchronized(lock) { writeFrame(s, frame) }
    }

    fun sendUnpair() {
        val s = out ?: throw IOException("not connected")
        val payload = JSONObject().put("type", "unpair").toString().toByteArray(Charsets.UTF_8)
        val frame = AesGcmCipher.seal(key, payload)
        synchronized(lock) { writeFrame(s, frame) }
    }

    /** Sends a rules backup to the peer. */
    fun sendRulesData(backupJson: String) {
        val s = out ?: throw IOException("not connected")
        val payload = JSONObject()
            .put("type", "rules_data")
            .put("backup", JSONObject(backupJson))
            .toString().toByteArray(Charsets.UTF_8)
        val frame = AesGcmCipher.seal(key, payload)
        synchronized(lock) { writeFrame(s, frame) }
    }

    fun sendNotification(msg: NotiMessage) {
        val s = out ?: throw IOException("not connected")
        val json = JSONObject()
            .put("type", "noti")
            .put("key", msg.key)
            .put("source", msg.source)
            .put("pkg", msg.pkg)
            .put("appLabel", msg.appLabel)
            .put("body", msg.body)
            .put("ts", msg.ts)
        // Null fields are left out, which the reader's has/isNull checks turn back into null.
        msg.title?.let { json.put("title", it) }
        msg.iconPng?.let { json.put("iconPng", it) }
        msg.bigPictureJpeg?.let { json.put("bigPictureJpeg", it) }
        val payload = json.toString().toByteArray(Charsets.UTF_8)
        val frame = AesGcmCipher.seal(key, payload)
        synchronized(lock) { writeFrame(s, frame) }
    }

    /** Writes one frame: its length as 4 big-endian bytes, then the sealed bytes. */
    private fun writeFrame(out: BufferedOutputStream, frame: ByteArray) {
        val len = frame.size
        // Each ushr plus toByte keeps one byte, most significant first, so 300 is written as 00 00
        // 01 2C.
        out.write(byteArrayOf((len ushr 24).toByte(), (len ushr 16).toByte(), (len ushr 8).toByte(), len.toByte()))
        out.write(frame)
        // The stream is buffered, so flushing sends the frame now rather than waiting for more
        // writes.
        out.flush()
    }
}
