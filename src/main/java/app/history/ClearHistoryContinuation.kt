package app.history

import syletor.droid.data.db.NotificationHistoryDao

class ClearHistoryContinuation(
    private val viewModel: NotificationHistoryViewModel,
) {
    /**
     * Uses ruleId -1L, the same value the history list filters by.
     */
    suspend fun run() {
        (viewModel.historyRepository.value as NotificationHistoryDao).clearExcludingRule(ruleId = -1L)
    }
}
