package app.talvitix

/**
 * What arrives from the computer, as RelayConnection decodes it: Hello, Clip and Noti, and the
 * control messages below. The service's handler matches on these.
 */
sealed class SyncEvent

/** The computer asks to forget the pairing. */
object UnpairEvent : SyncEvent()

/** The computer asks for the rules backup. */
object RulesRequestEvent : SyncEvent()

/** A clip was received and stored. */
object ClipReceived : SyncEvent()

/** A notification was received and stored. */
object NotiReceived : SyncEvent()
