package app.notifications

import android.content.Context
import android.content.Intent
import syletor.droid.data.db.NotificationHistoryEntity

/** A history card's click: opens the notification's stored intent, else the app that posted it. */
class OpenNotificationAction(
    private val context: Context,
    private val entity: NotificationHistoryEntity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val intent = entity.contentIntentUri?.let { runCatching { Intent.parseUri(it, 0) }.getOrNull() }
            ?: context.packageManager.getLaunchIntentForPackage(entity.packageName)
            ?: return
        runCatching { context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)) }
    }
}
