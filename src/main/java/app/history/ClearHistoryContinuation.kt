package app.history

import syletor.droid.service.NotiListenerService

class ClearHistoryContinuation(
    private val viewModel: NotificationHistoryViewModel,
) {
    /**
     * Uses ruleId SUPPRESSED, the same value the history list filters by.
     */
    suspend fun run() {
        viewModel.historyRepository.value.clearExcludingRule(ruleId = NotiListenerService.SUPPRESSED)
    }
}
