package app.valnomex

import android.app.Application
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import app.onboarding.OnboardingViewModel
import app.onboarding.PermissionsViewModel
import shizuku.clip.ShizukuManager

// Shared lifecycle observer; inputTag selects how the target reacts to events.
class LifecycleObserverAdapter(val inputTag: Int, val v0: Any?) : LifecycleEventObserver {
    /**
     * Tags 0 to 2 act only on ON_RESUME, so they run on the first resume and again every time the
     * owner comes back to the foreground.
     */
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        val target = v0
        when (inputTag) {
            0 -> if (event == Lifecycle.Event.ON_RESUME) {
                val viewModel = target as TalviTixViewModel
                ShizukuManager.refresh(viewModel.getApplication<Application>())
            }
            1 -> if (event == Lifecycle.Event.ON_RESUME) (target as PermissionsViewModel).checkStatus()
            2 -> if (event == Lifecycle.Event.ON_RESUME) (target as OnboardingViewModel).nextPage()
            3 -> {
                // Mirrors the host's lifecycle state onto every entry.
                val controller = target as Q1.F_2
                // targetState is the state after the event. For example, ON_PAUSE gives STARTED
                // and ON_DESTROY gives DESTROYED.
                controller.r = event.targetState
                if (controller.c != null) {
                    // r is updated on every event, but entries are updated only while c is
                    // non-null.
                    for (entry in L2.m_2.s0(controller.g) as ArrayList<Q1.k_2>) {
                        entry.g = event.targetState
                        entry.i()
                    }
                }
            }
            else -> {
                // Allowed only between ON_START and ON_STOP.
                val registry = target as V1.e_2
                // Events other than ON_START and ON_STOP, such as ON_RESUME or ON_PAUSE, leave the
                // flag unchanged.
                if (event == Lifecycle.Event.ON_START) registry.c = true
                else if (event == Lifecycle.Event.ON_STOP) registry.c = false
            }
        }
    }
}
