package app.talvitix

/**
 * The notification channel of a rule. It names the sound too, since a channel's sound cannot
 * change once the channel exists: a new sound needs a new channel.
 */
fun buildChannelId(id: Long, soundUri: String): String = "droid_m8_rule_${id}_${Integer.toHexString(soundUri.hashCode())}"
