package app.valnomex

import app.talvitix.SyncServiceStarter
import app.sync.settings.SettingsStore
import app.sync.settings.SetNotiSyncAction
import androidx.datastore.preferences.core.edit

class ApplyNotiSyncCoroutine(private val viewModel: TalviTixViewModel, private val enabled: Boolean) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // The setting is stored first. Disabling only stores it and leaves the running sync alone.
        SettingsStore.getInstance(viewModel.settingsRepository.app).edit(SetNotiSyncAction(enabled))
        if (enabled) {
            SyncServiceStarter.startTalviTix(viewModel.app)
        }
    }
}
