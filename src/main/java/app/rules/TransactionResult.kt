/*
 * Carries a saved row ID and an optional stale channel ID.
 */
package app.rules

data class TransactionResult(
    val id: Long,
    val staleChannelId: String?,
)
