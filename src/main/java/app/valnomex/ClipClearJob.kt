/*
 * Suspending job that calls clear() on the view model's clip DAO; if the held object is not a
 * ClipDao, the cast throws ClassCastException.
 */
package app.valnomex

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import syletor.droid.data.db.ClipDao

class ClipClearJob(private val viewModel: TalviTixViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.clipDaoHolder.dao as ClipDao).clear()
    }
}
