package app.valnomex

import app.talvitix.NotificationTextExtractor
import app.sync.settings.FlowExtensions
import app.sync.settings.SetClipboardSyncAction
import app.ui.util.DragCallback

class ApplyClipboardSyncCoroutine(private val viewModel: TalviTixViewModel, private val enabled: Boolean) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The setting is stored first. Disabling only stores it and leaves the running sync alone.
        DragCallback.edit(FlowExtensions.getInstance(viewModel.settingsRepository.app), SetClipboardSyncAction(enabled))
        if (enabled) {
            NotificationTextExtractor.startTalviTix(viewModel.app)
        }
    }
}
