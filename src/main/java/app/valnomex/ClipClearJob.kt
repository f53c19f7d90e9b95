package app.valnomex

import kotlinx.coroutines.CoroutineScope
import syletor.droid.data.db.ClipDao

/**
 * Deletes every clip row. The cast throws if the holder contains another dao type.
 */
class ClipClearJob(private val viewModel: ShizukuViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.clipDaoHolder.dao as ClipDao).clear()
    }
}
