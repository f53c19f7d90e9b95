package app.ui.relocation

import androidx.compose.runtime.collection.mutableVectorOf
import androidx.compose.ui.geometry.Rect
import app.action.callback.ActionCallback

/**
 * Holds the attached [RequesterNode]s and asks each of them in turn to bring a rect into view.
 */
internal class ViewRequestQueue {
    val requests = mutableVectorOf<RequesterNode>()

    /**
     * Requesters are served in vector order, each call finishing before the next starts.
     */
    suspend fun processRequests(viewportRectInRoot: Rect?) {
        requests.forEach { requester ->
            ActionCallback.scrollIntoView(requester, viewportRectInRoot)
        }
    }
}
