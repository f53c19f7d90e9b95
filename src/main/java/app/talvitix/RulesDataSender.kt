/*
 * Sends a rules snapshot to the Mac over the current session and logs whether it succeeded.
 */
package app.talvitix

import android.util.Log
import syletor.droid.service.TalviTixService

internal suspend fun rulesDataSender(service: TalviTixService) {
    // Without a session it returns without sending or logging.
    val session: RelayConnection = service.session ?: return
    try {
        session.sendRulesData(service.app.rulesBackup.buildSnapshot())
        Log.i("TalviTixService", "rules_data sent to Mac")
    } catch (e: Throwable) {
        Log.w("TalviTixService", "rules_data send failed", e)
    }
}
