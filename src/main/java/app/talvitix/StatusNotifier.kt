/*
 * Builds the silent, ongoing status notification and makes sure its minimum-importance channel
 * exists first. Each call tries to delete the "clip_sync_status" channel and creates
 * "clip_sync_status_min" only when it is missing. Android does not let an app change a channel's
 * importance or sound after the channel is created, so the quiet settings only take effect on a
 * channel created fresh. The notification opens MainActivity when tapped, and its
 * foreground-service behaviour lets the system delay showing it.
 */
package app.talvitix

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import syletor.droid.R
import syletor.droid.ui.MainActivity

class StatusNotifier(private val context: Context) {
  private val notificationManager: NotificationManager = context.getSystemService(
    NotificationManager::class.java)!!

  fun buildNotification(text: String): Notification {
    val manager = notificationManager
    // A failed deletion is ignored so the notification is still built.
    runCatching {
      manager.deleteNotificationChannel("clip_sync_status")
    }
    if (manager.getNotificationChannel("clip_sync_status_min") == null) {
      val channel = NotificationChannel("clip_sync_status_min",
        context.getString(R.string.status_channel_name), NotificationManager.IMPORTANCE_MIN)
      channel.description = context.getString(R.string.status_channel_description)
      channel.setShowBadge(false)
      channel.setSound(null, null)
      channel.enableVibration(false)
      channel.enableLights(false)
      channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
      manager.createNotificationChannel(channel)
    }
    // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses and updates the same
    // PendingIntent; recent Android versions require a mutability flag such as FLAG_IMMUTABLE.
    val contentIntent = PendingIntent.getActivity(context, 0,
      Intent(context, MainActivity::class.java),
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
    val builder = NotificationCompat.Builder(context, "clip_sync_status_min")
    builder.setSmallIcon(R.drawable.ic_stat_sync)
    builder.setContentTitle(context.getString(R.string.status_notification_title))
    builder.setContentText(text)
    builder.setOngoing(true)
    builder.setSilent(true)
    builder.setOnlyAlertOnce(true)
    builder.setShowWhen(false)
    builder.setPriority(NotificationCompat.PRIORITY_MIN)
    builder.setCategory(NotificationCompat.CATEGORY_SERVICE)
    builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_DEFERRED)
    builder.setContentIntent(contentIntent)
    return builder.build()
  }
}
