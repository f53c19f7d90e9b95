/*
 * Starts the sync service in the foreground with the clipboard text and its sensitive flag, but
 * only when both the sync and auto-send settings are on and the text is non-empty.
 */
package app.nav

import android.content.Intent
import kotlinx.coroutines.flow.first
import syletor.droid.DroidM8App
import syletor.droid.service.TalviTixService
import syletor.droid.ui.MainActivity

suspend fun clipSendCoroutine(app: DroidM8App, activity: MainActivity) {
  // first() reads each setting once, and later changes are not followed.
  val clipEnabled = app.settings.syncEnabledFlow.first()
  if (!clipEnabled) return
  val autoSend = app.settings.clipAutoSendFlow.first()
  if (!autoSend) return
  val (rawText, sensitive) = activity.readClipboardText()
  if (rawText.isNullOrEmpty()) return
  // Hand the clipboard text to the sync service, which sends it.
  val intent = Intent(activity, TalviTixService::class.java)
    .setAction(TalviTixService.ACTION_AUTO_SEND)
    .putExtra(TalviTixService.EXTRA_TEXT, rawText)
    .putExtra(TalviTixService.EXTRA_SENSITIVE, sensitive)
  activity.startForegroundService(intent)
}
