/*
 * While attached, the node keeps itself listed once in its requester queue's requests, re-adding
 * itself on attach and removing itself on detach; with no requester set, both steps do nothing.
 */
package app.ui.relocation

import androidx.compose.ui.Modifier

internal class RequesterNode : Modifier.Node() {
    var requester: ViewRequestQueue? = null

    override val shouldAutoInvalidate: Boolean get() = false

    override fun onAttach() {
        // Remove and add again so the node is registered only once
        val previousQueue = requester
        previousQueue?.requests?.remove(this)

        if (previousQueue != null) {
            previousQueue.requests.add(this)
        }
        requester = previousQueue
    }

    override fun onDetach() {
        requester?.requests?.remove(this)
    }
}
