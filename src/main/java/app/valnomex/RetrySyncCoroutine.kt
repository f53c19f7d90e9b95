package app.valnomex

import android.content.Intent
import syletor.droid.service.TalviTixService

class RetrySyncCoroutine(private val viewModel: TalviTixViewModel) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.settingsRepository.setTalviTixEnabled(true)
        val service = TalviTixService.instance
        // A service started with startForegroundService must call startForeground shortly
        // afterwards.
        viewModel.app.startForegroundService(Intent(viewModel.app, TalviTixService::class.java).setAction("syletor.droid.clip.RETRY"))
    }
}
