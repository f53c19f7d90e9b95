package app.nav

import app.sync.settings.pairedKey
import syletor.droid.DroidM8App

/**
 * Suspends for as long as pairedKey does, in the caller's coroutine.
 */
suspend fun startupCoroutine(app: DroidM8App) =
  app.settings.pairedKey()
