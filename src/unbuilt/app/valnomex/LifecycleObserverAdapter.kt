package app.valnomex

// Tag 3 and the else branch of LifecycleObserverAdapter, cut from
// src/main/java/app/valnomex/LifecycleObserverAdapter.kt: navigation's NavController lifecycle
// observer (Q1.F_2 = NavController, Q1.k_2 = NavBackStackEntry) and savedstate's
// SavedStateRegistry attach observer (V1.e_2), library internals that no app code constructs.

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
