package app.valnomex

import app.talvitix.SyncServiceStarter
import app.sync.settings.FlowExtensions
import app.sync.settings.SetNotiSyncAction
import app.ui.util.DragCallback

class ApplyNotiSyncCoroutine(private val viewModel: TalviTixViewModel, private val enabled: Boolean) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The setting is stored first. Disabling only stores it and leaves the running sync alone.
        DragCallback.edit(FlowExtensions.getInstance(viewModel.settingsRepository.app), SetNotiSyncAction(enabled))
        if (enabled) {
            SyncServiceStarter.startTalviTix(viewModel.app)
        }
    }
}
