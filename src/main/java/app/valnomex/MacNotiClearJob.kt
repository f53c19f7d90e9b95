package app.valnomex

import kotlinx.coroutines.CoroutineScope
import syletor.droid.data.db.MacNotiDao

/**
 * Deletes every Mac notification row. The cast throws if the holder contains another type.
 */
class MacNotiClearJob(private val viewModel: ShizukuViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.macNotiHolder.dao as MacNotiDao).clear()
    }
}
