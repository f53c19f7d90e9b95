/*
 * A notification payload; bigPictureJpeg is Base64 text that SyncEventHandler decodes.
 */
package app.talvitix

data class NotiMessage(
  val key: String,
  val source: String,
  val pkg: String,
  val appLabel: String,
  val title: String?,
  val body: String,
  val ts: Long,
  val iconPng: String?,
  val bigPictureJpeg: String?
)
