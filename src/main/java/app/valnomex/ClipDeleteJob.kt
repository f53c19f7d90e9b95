/*
 * Suspending job that passes its fixed clip id to deleteById on the view model's clip DAO, cast to
 * ClipDao.
 */
package app.valnomex

import kotlinx.coroutines.CoroutineScope
import syletor.droid.data.db.ClipDao

class ClipDeleteJob(private val viewModel: TalviTixViewModel, private val clipId: Long) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        (viewModel.clipDaoHolder.dao as ClipDao).deleteById(clipId)
    }
}
