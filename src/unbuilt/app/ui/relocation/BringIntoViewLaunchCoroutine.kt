package app.ui.relocation

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.findNearestAncestor
import androidx.compose.ui.node.requireLayoutCoordinates
import app.action.dispatch.DispatchTarget
import app.clock.BringIntoViewRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import java.util.concurrent.CancellationException

/**
 * Launches two coroutines for a child of [node]: the first asks the node's state to bring
 * the child's rect into view, the second forwards the request to the parent responder.
 * Returns the job of the second one.
 */
internal fun CoroutineScope.bringIntoViewLaunch(
    node: BringIntoViewResponderNode,
    coordinates: LayoutCoordinates,
    localRect: () -> Rect?,
    target: DispatchTarget,
): Job {
    // This job is not returned, and it runs alongside the parent-forwarding job below.
    launch {
        val state = node.state
        // The child's rect in the coordinates of this node
        val childRect: () -> Rect? = { BringIntoViewResponderNode.localRect(node, coordinates, localRect) }
        // With a null rect there is nothing to show, so this coroutine ends at once.
        val rect = childRect()
        if (rect != null) {
            // A rect already inside the visible rect needs no scroll and is never queued.
            if (
                !state.containsRect(requested = rect, source = state.visibleRect)
            ) {
                // Suspends until the request is served or cancelled
                suspendCancellableCoroutine<Unit> { cont ->
                    val request = BringIntoViewRequest(
                        localRect = childRect,
                        continuation = cont,
                    )
                    val queue = state.pendingRequests
                    // The rect is read again here, and null resumes the caller right away without
                    // queuing.
                    val r = childRect()
                    when {
                        r == null -> cont.resume(Unit)
                        else -> {
                            // A cancelled caller removes its own request from the queue.
                            cont.invokeOnCancellation { queue.requests.remove(request) }
                            val requests = queue.requests
                            var inserted = false
                            // Walk the queued requests from the last one to the first.
                            for (index in requests.size - 1 downTo 0) {
                                // Requests with no rect can't overlap.
                                val existingRect = requests[index].localRect() ?: continue
                                // Example: r = (0,0,10,10) and existing = (0,0,20,20) intersect to
                                // r, so the new request goes directly after that one.
                                val intersection = r.intersect(existingRect)
                                if (intersection == r) {
                                    // New request is a subset of the old request -> insert new after old.
                                    requests.add(index + 1, request)
                                    inserted = true
                                    break
                                }
                                // When the intersection equals existingRect, the new rect contains
                                // the old one and the walk moves on to earlier requests.
                                if (intersection != existingRect) {
                                    // Neither rect contains the other -> cancel the queued request.
                                    val cause = CancellationException(
                                        "bringIntoView call interrupted " +
                                                "by a newer, non-overlapping call"
                                    )
                                    for (j in requests.size - 1 downTo index) {
                                        requests[j].continuation.cancel(cause)
                                    }
                                }
                            }
                            if (!inserted) {
                                // The new request goes to the front when no queued rect contains
                                // it.
                                requests.add(0, request)
                            }
                            when {
                                // No new bounds update is started while one is still pending.
                                !state.hasPendingUpdate -> state.updateBounds()
                            }
                        }
                    }
                }
            }
        }
    }

    // Forward the request to the parent responder, if there is one.
    return launch {
        if (node.isAttached) {
            val parent = when (node.node.isAttached) {
                // With no ancestor responder, a BringIntoViewResponderImpl around this node is
                // used instead.
                true -> node.findNearestAncestor(BringIntoViewResponderNode.ResponderKey) as BringIntoViewResponder?
                    ?: BringIntoViewResponderImpl(node = node)
                else -> null
            }

            when {
                parent != null -> {
                    // The attach checks come first because requireLayoutCoordinates fails on a
                    // detached node.
                    val newParentCoordinates = node.requireLayoutCoordinates()
                    parent.bringIntoView(newParentCoordinates, target)
                }
            }
        }
    }
}
