/*
 * Deletes one history row by its id through the app's history repository.
 */
package app.history

class DeleteHistoryContinuation(
    private val viewModel: NotificationHistoryViewModel,
    private val notificationId: Long,
) {
    suspend fun run() {
        viewModel.historyRepository.value.deleteById(notificationId)
    }
}
