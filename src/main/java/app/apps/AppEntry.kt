package app.apps

/** An installed app as the editors show it: its package and its label. */
data class AppEntry(val packageName: String, val label: String)
