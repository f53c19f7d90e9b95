/*
 * Exposes the recent notification history, without suppressed entries, as a state flow for the
 * screen, and runs delete and clear requests in the view model's coroutine scope. Each action
 * hands itself to a continuation object, which reaches the repository through historyRepository.
 */
package app.history

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import syletor.droid.DroidM8App
import syletor.droid.service.NotiListenerService

class NotificationHistoryViewModel(app: Application) : AndroidViewModel(app) {
    /**
     * The cast throws if the running Application is not DroidM8App.
     */
    val historyRepository = (app as DroidM8App).historyRepository

    /**
     * Holds at most HISTORY_SIZE rows, starts as an empty list, and keeps the query running 5 seconds after
     * the last collector leaves.
     */
    val recentNotifications =
        historyRepository.value
            .observeRecentExcludingRule(ruleId = NotiListenerService.SUPPRESSED, limit = NotiListenerService.HISTORY_SIZE)
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000),
                emptyList())

    /**
     * Returns at once; the launched delete is cancelled if the view model is cleared before it
     * finishes.
     */
    fun delete(id: Long) {
        viewModelScope.launch { DeleteHistoryContinuation(this@NotificationHistoryViewModel, id).run() }
    }

    /**
     * Like delete, fire and forget in viewModelScope; removal goes through
     * ClearHistoryContinuation with the same SUPPRESSED rule the list leaves out.
     */
    fun clear() {
        viewModelScope.launch { ClearHistoryContinuation(this@NotificationHistoryViewModel).run() }
    }
}
