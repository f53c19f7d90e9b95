package app.valnomex

// Tag 8 and the else branch of UiCallback, cut from src/main/java/app/valnomex/UiCallback.kt:
// kotlinx-coroutines-android's HandlerContext cancellation (h3.d_2, g3.m0_2) and kotlinx's MutexImpl
// unlock on cancellation (p3.c_2, p3.b_2), library internals that no app code constructs.

            8 -> {
                // Cancellation: drops the pending runnable from the handler.
                (capture1 as h3.d_2).f.removeCallbacks(capture2 as g3.m0_2)
                Unit
            }

            else -> {
                // Cancellation: releases the lock held for the waiter's owner.
                (capture1 as p3.c_2).e((capture2 as p3.b_2).e)
                Unit
            }
