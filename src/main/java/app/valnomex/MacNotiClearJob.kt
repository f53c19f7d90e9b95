/*
 * Suspending job that calls clear() on the view model's notification DAO; if the held object is
 * not a MacNotiDao, the cast throws ClassCastException.
 */
package app.valnomex

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import syletor.droid.data.db.MacNotiDao

class MacNotiClearJob(private val viewModel: TalviTixViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.macNotiHolder.dao as MacNotiDao).clear()
    }
}
