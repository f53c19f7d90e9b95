package app.nav

import app.sync.settings.watchClipSettings
import syletor.droid.DroidM8App

/**
 * Suspends for as long as watchClipSettings does, in the caller's coroutine.
 */
suspend fun startupCoroutine(app: DroidM8App) =
  app.settings.watchClipSettings()
