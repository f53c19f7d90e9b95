package app.rule

/** One choice in the app picker: its key (a package name, or "*" for the manage entry) and its label. */
data class ActionChoice(val key: String, val label: String)
