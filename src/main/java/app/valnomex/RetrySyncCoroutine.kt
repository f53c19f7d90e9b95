/*
 * Re-enables sync in settings, then sends the sync service an ACTION_RETRY intent as a foreground
 * start once that write has finished.
 */
package app.valnomex

import android.content.Intent
import syletor.droid.service.TalviTixService

class RetrySyncCoroutine(private val viewModel: TalviTixViewModel) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.settingsRepository.setTalviTixEnabled(true)
        viewModel.app.startForegroundService(Intent(viewModel.app, TalviTixService::class.java).setAction(TalviTixService.ACTION_RETRY))
    }
}
