/*
 * Clip is a sync event that wraps one ClipMessage.
 */
package app.talvitix

data class Clip(val msg: ClipMessage) : SyncEvent()
