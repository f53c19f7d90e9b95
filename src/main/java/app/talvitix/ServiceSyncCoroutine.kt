package app.talvitix

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import syletor.droid.DroidM8App
import syletor.droid.service.ClipboardWatcherService

/**
 * Coroutine body that combines the two clip-sync settings flows and hands each combined
 * value to the clipboard watcher service.
 */
fun ServiceCoroutine(app: DroidM8App, watcher: ClipboardWatcherService): suspend CoroutineScope.() -> Unit = {
    combine(app.settings.syncEnabledFlow, app.settings.clipAutoSendFlow) { syncEnabled, autoSend -> syncEnabled && autoSend }
        .collect { enabled -> if (enabled) watcher.startWatching() else watcher.stopWatching() }
}
