package app.concurrent

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Runs callbacks on the main thread (the only kind used is 0): the companion device manager's
 * callback launches the system dialog from there.
 */
class CallbackExecutor(kind: Int) : Executor {
    private val handler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
        handler.post(command)
    }
}
