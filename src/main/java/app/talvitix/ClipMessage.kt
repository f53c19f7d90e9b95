/*
 * Clipboard text sent with a timestamp and a sensitivity flag.
 */
package app.talvitix

data class ClipMessage(
  val text: String,
  val ts: Long,
  val sensitive: Boolean
)
