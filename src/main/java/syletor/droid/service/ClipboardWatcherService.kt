package syletor.droid.service

import android.app.Service
import android.content.ClipboardManager
import android.content.Intent
import android.os.IBinder
import app.talvitix.ClipChangeListener
import app.talvitix.SyncServiceStarter
import app.talvitix.ServiceCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import syletor.droid.DroidM8App

/**
 * Watches the clipboard while the computer is paired and auto-send is on, and has each new clip
 * sent through the sync service.
 */
class ClipboardWatcherService : Service() {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val clipboard by lazy { getSystemService(ClipboardManager::class.java) }
    private val listener = ClipChangeListener(this)
    private var watching = false

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        scope.launch(block = ServiceCoroutine(application as DroidM8App, this))
    }

    override fun onDestroy() {
        stopWatching()
        scope.cancel()
        super.onDestroy()
    }

    /** The clipboard changed: the sync service sends it. */
    fun checkClipboard() {
        startService(Intent(this, TalviTixService::class.java).setAction(TalviTixService.ACTION_AUTO_SEND))
    }

    fun startWatching() {
        if (!watching) clipboard?.addPrimaryClipChangedListener(listener)
        watching = true
        SyncServiceStarter.startTalviTix(this)
    }

    fun stopWatching() {
        if (watching) clipboard?.removePrimaryClipChangedListener(listener)
        watching = false
    }
}
