/*
 * Sends the sync service ACTION_UNPAIR, then resets stored settings with ResetClipSettingsAction.
 * The intent goes out before the edit starts, so the service may handle it while the old pairing
 * is still stored.
 */
package app.valnomex

import android.content.Intent
import app.sync.settings.SettingsStore
import app.sync.settings.ResetClipSettingsAction
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.edit
import syletor.droid.service.TalviTixService

class UnpairDeviceCoroutine(private val viewModel: TalviTixViewModel) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.app.startService(Intent(viewModel.app, TalviTixService::class.java).setAction(TalviTixService.ACTION_UNPAIR))
        SettingsStore.getInstance(viewModel.settingsRepository.app).edit(ResetClipSettingsAction(2, null) as suspend (MutablePreferences) -> Unit)
    }
}
