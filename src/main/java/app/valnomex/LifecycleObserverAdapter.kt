/*
 * Acts only on ON_RESUME, choosing by inputTag: 0 refreshes ShizukuManager with the view model's
 * Application, 1 reloads permissions, and 2 moves to the next permissions page. Every other event
 * is ignored, and so is any tag outside 0 to 2. target must be the type its tag casts to, or
 * resuming throws ClassCastException.
 */
package app.valnomex

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.onboarding.PermissionsViewModel
import shizuku.clip.ShizukuManager

// Shared lifecycle observer; inputTag selects how the target reacts to events.
class LifecycleObserverAdapter(val inputTag: Int, val target: Any?) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (inputTag) {
            0 -> if (event == Lifecycle.Event.ON_RESUME) {
                val viewModel = target as TalviTixViewModel
                ShizukuManager.refresh(viewModel.getApplication<Application>())
            }
            1 -> if (event == Lifecycle.Event.ON_RESUME) (target as PermissionsViewModel).refreshPermissions()
            2 -> if (event == Lifecycle.Event.ON_RESUME) (target as PermissionsViewModel).nextPage()
        }
    }
}
