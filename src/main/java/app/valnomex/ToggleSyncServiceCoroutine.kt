/*
 * Writes the sync-enabled setting first, then either starts the service through SyncServiceStarter
 * or sends it ACTION_STOP through a plain startService rather than a foreground start.
 */
package app.valnomex

import android.content.Intent
import app.talvitix.SyncServiceStarter
import syletor.droid.service.TalviTixService

class ToggleSyncServiceCoroutine(private val viewModel: TalviTixViewModel, private val active: Boolean) : suspend () -> Unit {
    override suspend operator fun invoke() {
        viewModel.settingsRepository.setTalviTixEnabled(active)
        if (active) {
            SyncServiceStarter.startTalviTix(viewModel.app)
        } else {
            viewModel.app.startService(Intent(viewModel.app, TalviTixService::class.java).setAction(TalviTixService.ACTION_STOP))
        }
    }
}
