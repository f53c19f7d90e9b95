/*
 * Stores the clipboard auto-send setting by editing SettingsStore with SetClipAutoSendAction. Only
 * when enabling does it then start the sync service; disabling writes the setting and leaves the
 * service running.
 */
package app.valnomex

import app.talvitix.SyncServiceStarter
import app.sync.settings.SettingsStore
import app.sync.settings.SetClipAutoSendAction
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit

class ApplyAutoSyncCoroutine(private val viewModel: TalviTixViewModel, private val enabled: Boolean) : suspend () -> Unit {
    override suspend operator fun invoke() {
        SettingsStore.getInstance(viewModel.settingsRepository.app).edit(SetClipAutoSendAction(enabled, null) as suspend (MutablePreferences) -> Unit)
        if (enabled) {
            SyncServiceStarter.startTalviTix(viewModel.app)
        }
    }
}
