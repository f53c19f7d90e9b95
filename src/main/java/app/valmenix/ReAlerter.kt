package app.valmenix

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.util.Log

import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.graphics.drawable.IconCompat

import syletor.droid.DroidM8App
import syletor.droid.R
import syletor.droid.data.db.RuleEntity

/**
 * Builds and posts the re-alert notification for one keyword rule, and plays the rule's sound
 * directly when notification-policy access is not granted.
 *
 * Every alert re-posts under the same per-rule id; the MessagingStyle of the notification still
 * in the shade is carried over, so the body keeps the earlier keyword-matched lines.
 */
class ReAlerter(private val app: DroidM8App) {

    private val manager: NotificationManager =
        app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /** Fallback-path ringtones still playing; pruned as they finish, capped to avoid runaway playback. */
    private val playingRingtones = ArrayDeque<Ringtone>()

    /** The user side of a newly started MessagingStyle. */
    private val userPerson: Person = Person.Builder().setName(app.getString(R.string.self_person_name)).setKey("self").build()

    fun valmenix(
        rule: RuleEntity,
        sourcePackage: String,
        senderName: String?,
        messageText: String?,
        matchingContentIntent: PendingIntent?,
    ) {
        ensureChannel(rule)
        // Without a content intent from the source notification, tapping opens the source app.
        val contentIntent = matchingContentIntent ?: app.packageManager.getLaunchIntentForPackage(sourcePackage)?.let {
            // The per-rule request code keeps FLAG_UPDATE_CURRENT from overwriting another rule's
            // launch intent.
            PendingIntent.getActivity(
                app,
                rule.id.toInt(),
                it,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
        }
        // A null or blank sender falls back to the rule's app label.
        val resolvedSender = senderName?.takeIf { it.isNotBlank() } ?: rule.appLabel
        // A missing text becomes an empty body; long texts are cut to 500 chars.
        var body = messageText.orEmpty()
        // An 800-char text becomes 500 chars plus one ellipsis, 501 in total.
        if (body.length > 500) body = body.substring(0, 500) + "\u2026"

        // The source app's launcher icon, used as small icon, large icon and sender avatar.
        // If loading fails, the stock sms icon is used instead.
        val appIcon: Bitmap? = runCatching {
            drawableToBitmap(app.packageManager.getApplicationIcon(sourcePackage))
        }.getOrNull()
        val senderIcon = appIcon?.let { IconCompat.createWithBitmap(it) }

        val appPerson = Person.Builder()
            .setName(resolvedSender)
            .setIcon(senderIcon)
            .setKey(resolvedSender)
            .build()

        // Stable per rule, so each re-alert replaces the previous one. Masking clears the sign bit
        // so the id is never negative: a hash of -5 becomes 2147483643.
        val notificationId = "droid_m8_valmenix_${rule.id}".hashCode() and 0x7fffffff
        val self = app.packageName
        val existing = runCatching { manager.activeNotifications }.getOrNull()
        // Only a notification this app posted under the same id is reused; if none is active or
        // extraction throws, a new style is started.
        val prev = existing
            ?.firstOrNull { sbn -> sbn.id == notificationId && sbn.packageName == self }
            ?.let { sbn ->
                runCatching { NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(sbn.notification) }.getOrNull()
            }
        // The Elvis operator binds looser than the call chain, so the title and group-conversation
        // settings apply only to a fresh style; a carried-over style keeps its own.
        val style = prev ?: NotificationCompat.MessagingStyle(userPerson)
            .setConversationTitle(rule.appLabel)
            .setGroupConversation(false)
        // addMessage keeps only the 25 latest messages.
        style.addMessage(NotificationCompat.MessagingStyle.Message(body, System.currentTimeMillis(), appPerson))

        val b = NotificationCompat.Builder(app, rule.channelId)
        if (appIcon != null) {
            b.setSmallIcon(IconCompat.createWithBitmap(appIcon))
            b.setLargeIcon(appIcon)
        } else {
            b.setSmallIcon(R.drawable.ic_stat_sms)
        }
        b.setStyle(style)
        b.setPriority(NotificationCompat.PRIORITY_MAX)
        b.setCategory(NotificationCompat.CATEGORY_MESSAGE)
        b.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
        b.setDefaults(Notification.DEFAULT_VIBRATE)
        b.setGroup("droid_m8_rule_${rule.id}")
        b.setAutoCancel(true)
        // Re-posting under the same id would otherwise update silently; every re-alert must sound
        // and vibrate again.
        b.setOnlyAlertOnce(false)
        b.setContentIntent(contentIntent)
        if (contentIntent != null) {
            // The full-screen intent is set only when there is something to open.
            b.setFullScreenIntent(contentIntent, true)
        }

        val notification = b.build()
        // A failed post is only logged; the direct sound below is still attempted.
        runCatching { manager.notify(notificationId, notification) }
            .onFailure { t -> Log.w(TAG, "notify failed", t) }

        // Without notification-policy access the rule's sound is also played directly,
        // on the alarm stream.
        if (!manager.isNotificationPolicyAccessGranted) {
            runCatching {
                // runCatching is inline, so this return leaves valmenix itself; a null ringtone
                // skips playback without logging.
                val ringtone = RingtoneManager.getRingtone(app, Uri.parse(rule.soundUri)) ?: return
                ringtone.audioAttributes = AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_ALARM)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build()
                // Bound concurrency: drop refs that have finished, then stop the oldest once the
                // cap is reached.
                synchronized(playingRingtones) {
                    playingRingtones.removeIf { !it.isPlaying }
                    if (playingRingtones.size >= MAX_FALLBACK_RINGTONES) {
                        // The size check guarantees the deque is non-empty here; a failing stop
                        // still removes the oldest entry.
                        runCatching { playingRingtones.removeFirst().stop() }
                    }
                    playingRingtones.addLast(ringtone)
                }
                ringtone.play()
            }.onFailure { t -> Log.w(TAG, "fallback playback failed", t) }
        }
    }

    /**
     * Creates the rule's notification channel, and the re-alerts channel group if it is missing,
     * unless the channel already exists.
     */
    fun ensureChannel(rule: RuleEntity) {
        val existing = manager.getNotificationChannel(rule.channelId)
        // An existing channel is returned untouched, so later changes to the rule's sound or to
        // policy access never reach it here.
        if (existing != null) return
        val channel = NotificationChannel(rule.channelId, "Rule ${rule.id}: ${rule.appLabel}", NotificationManager.IMPORTANCE_HIGH)
        channel.description = "Droid M8 re-alert for ${rule.appLabel}"
        channel.group = "droid_m8_realerts"
        channel.setShowBadge(true)
        channel.enableVibration(true)
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        channel.setSound(Uri.parse(rule.soundUri), AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build())
        // Only set bypassDND when notification-policy access is granted.
        if (manager.isNotificationPolicyAccessGranted) {
            channel.setBypassDnd(true)
        }
        // Create the parent group if it doesn't exist.
        if (manager.getNotificationChannelGroup("droid_m8_realerts") == null) {
            manager.createNotificationChannelGroup(
                NotificationChannelGroup(
                    "droid_m8_realerts",
                    app.getString(R.string.group_realerts),
                ),
            )
        }
        manager.createNotificationChannel(channel)
    }

    fun deleteChannel(channelId: String) {
        // Blank ids are ignored, and a failed delete is swallowed.
        if (channelId.isBlank()) return
        runCatching { manager.deleteNotificationChannel(channelId) }
    }

    companion object {
        private const val TAG = "ReAlerter"
        // Cap on concurrent fallback ringtones.
        private const val MAX_FALLBACK_RINGTONES = 4
    }

    /** Returns a BitmapDrawable's own bitmap; otherwise draws the drawable into an ARGB_8888
     *  [Bitmap] at intrinsic size (falling back to 96px). */
    private fun drawableToBitmap(drawable: android.graphics.drawable.Drawable): android.graphics.Bitmap {
        // The drawable's own bitmap is returned rather than a copy.
        if (drawable is android.graphics.drawable.BitmapDrawable && drawable.bitmap != null) {
            return drawable.bitmap
        }
        // Drawables without an intrinsic size report a non-positive value, which takes the 96px
        // fallback.
        val w = drawable.intrinsicWidth.takeIf { it > 0 } ?: 96
        val h = drawable.intrinsicHeight.takeIf { it > 0 } ?: 96
        val bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bmp
    }
}
