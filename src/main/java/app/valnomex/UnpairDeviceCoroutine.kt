package app.valnomex

import android.content.Intent
import app.sync.settings.FlowExtensions
import app.sync.settings.ResetClipSettingsAction
import app.ui.util.DragCallback
import syletor.droid.service.TalviTixService

class UnpairDeviceCoroutine(private val viewModel: TalviTixViewModel) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The UNPAIR intent is sent to the service before the clip settings are reset.
        viewModel.app.startService(Intent(viewModel.app, TalviTixService::class.java).setAction(TalviTixService.ACTION_UNPAIR))
        DragCallback.edit(FlowExtensions.getInstance(viewModel.settingsRepository.app), ResetClipSettingsAction(2, null))
    }
}
