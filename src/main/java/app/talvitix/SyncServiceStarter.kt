package app.talvitix

import android.content.Context
import android.content.Intent
import syletor.droid.service.TalviTixService

object SyncServiceStarter {
    /** Starts the sync service, which connects to the paired computer. */
    @JvmStatic
    fun startTalviTix(context: Context) {
        context.startForegroundService(Intent(context, TalviTixService::class.java))
    }
}
