/*
 * Noti is a sync event that wraps one NotiMessage for local posting.
 */
package app.talvitix

data class Noti(val msg: NotiMessage) : SyncEvent()
