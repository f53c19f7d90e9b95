package app.valnomex

import app.talvitix.SyncServiceStarter
import app.sync.settings.FlowExtensions
import app.sync.settings.SetClipAutoSendAction
import app.ui.util.DragCallback

class ApplyAutoSyncCoroutine(private val viewModel: TalviTixViewModel, private val enabled: Boolean) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The setting is stored first. Disabling only stores it and does not stop the running
        // sync.
        DragCallback.edit(FlowExtensions.getInstance(viewModel.settingsRepository.app), SetClipAutoSendAction(enabled, null))
        if (enabled) {
            SyncServiceStarter.startTalviTix(viewModel.app)
        }
    }
}
