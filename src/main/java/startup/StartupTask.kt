package startup

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import syletor.droid.service.ClipboardWatcherService
import syletor.droid.DroidM8App

/**
 * The app's start-up work off the main thread: the clipboard watcher is started, an empty database
 * is filled again from the chosen rules backup, and from then on the backup is written after each
 * change while auto-sync is on.
 */
class StartupTask(private val app: DroidM8App) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        app.startService(Intent(app, ClipboardWatcherService::class.java))
        app.rulesBackup.restoreIfEmpty()
        app.rulesBackup.autoSync()
    }
}
