package app.suppress

/** The suppression editor's state: the app ("*" for every app), whether it is on, its keywords. */
data class SuppressEditorState(
    val loading: Boolean = true,
    val packageName: String = "",
    val appLabel: String = "",
    val enabled: Boolean = true,
    val keywords: List<String> = emptyList(),
)
