package syletor.droid.service

import android.app.Notification
import android.app.NotificationManager
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification
import app.talvitix.NotiMessage
import app.talvitix.NotifySendLambda
import app.talvitix.AppIconCache
import app.talvitix.SyncConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import syletor.droid.DroidM8App
import syletor.droid.data.db.NotificationHistoryEntity
import syletor.droid.data.db.RuleEntity.Companion.WILDCARD_PACKAGE

/**
 * Watches the phone's notifications. Each one posted by another app is checked against the enabled
 * suppressions and rules of its package (or of any app): a suppressed one is held back (removed and
 * kept only in the history under [SUPPRESSED]); a rule's match re-alerts through the rule's channel
 * (only in do-not-disturb when that setting is on); each is recorded in the history with its rule's
 * id, or [NO_RULE]; and, while that setting is on, it is mirrored to the computer.
 */
class NotiListenerService : NotificationListenerService() {
    private val app get() = application as DroidM8App
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /** The same notification posted again within its timeout is handled once. */
    private val seen = SyncConfig()

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        if (sbn.packageName == packageName) return
        val extras = sbn.notification.extras
        val title = extras.getCharSequence(Notification.EXTRA_TITLE)?.toString()
        val text = (extras.getCharSequence(Notification.EXTRA_BIG_TEXT) ?: extras.getCharSequence(Notification.EXTRA_TEXT))?.toString().orEmpty()
        val seenKey = "${sbn.key}\n$title\n$text"
        synchronized(seen) {
            val last = seen.buffer[seenKey] as Long?
            if (last != null && sbn.postTime - last < seen.timeoutMillis) return
            seen.buffer[seenKey] = sbn.postTime
        }
        scope.launch { handle(sbn, title, text) }
    }

    private suspend fun handle(sbn: StatusBarNotification, title: String?, text: String) {
        val pkg = sbn.packageName
        val label = runCatching { packageManager.getApplicationLabel(packageManager.getApplicationInfo(pkg, 0)).toString() }.getOrDefault(pkg)
        val content = "${title.orEmpty()}\n$text"
        val history = app.db.notificationHistoryDao()
        fun entry(ruleId: Long) = NotificationHistoryEntity(ruleId = ruleId, packageName = pkg, appLabel = label, title = title, body = text, ts = sbn.postTime)

        val suppressed = app.db.suppressDao().getEnabledForPackageOrWildcard(pkg, WILDCARD_PACKAGE)
            .any { s -> matches(s.keywords.map { it.text }, content) }
        if (suppressed) {
            cancelNotification(sbn.key)
            history.insert(entry(SUPPRESSED))
            history.trim(HISTORY_SIZE)
            return
        }
        val rule = app.db.ruleDao().getEnabledForPackageOrWildcard(pkg, WILDCARD_PACKAGE)
            .firstOrNull { r -> matches(r.keywords.map { it.text }, content) }?.rule
        if (rule != null && (!app.settings.dndFlow.first() || inDoNotDisturb())) {
            app.reAlerter.valmenix(rule, pkg, title, text, sbn.notification.contentIntent)
        }
        history.insert(entry(rule?.id ?: NO_RULE))
        history.trim(HISTORY_SIZE)

        val service = TalviTixService.instance
        if (service != null && app.settings.notiFlow.first()) {
            val msg = NotiMessage(sbn.key, "phone", pkg, label, title, text, sbn.postTime, AppIconCache.encodeIcon(this, pkg), null)
            @Suppress("UNCHECKED_CAST")
            service.scope.launch(block = NotifySendLambda(service, msg, null) as suspend CoroutineScope.() -> Unit)
        }
    }

    /** No keywords match every notification of the app; else any keyword, ignoring case. */
    private fun matches(keywords: List<String>, content: String) =
        keywords.isEmpty() || keywords.any { it.isNotBlank() && content.contains(it, ignoreCase = true) }

    private fun inDoNotDisturb(): Boolean =
        getSystemService(NotificationManager::class.java)?.currentInterruptionFilter.let {
            it != null && it != NotificationManager.INTERRUPTION_FILTER_ALL && it != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
        }

    companion object {
        /** The history's rule id for a notification no rule matched. */
        const val NO_RULE = 0L
        /** The history's rule id for a held-back notification; the history list leaves these out. */
        const val SUPPRESSED = -1L
        /** The history's size, as its list shows it. */
        const val HISTORY_SIZE = 500
    }
}
