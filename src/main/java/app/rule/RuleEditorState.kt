package app.rule

/** The rule editor's state: the app, whether the rule is on, its sound (and that sound's title) and its keywords. */
data class RuleEditorState(
    val loading: Boolean,
    val packageName: String,
    val appLabel: String,
    val enabled: Boolean,
    val soundUri: String,
    val soundTitle: String,
    val keywords: List<String>,
    val keywordMatchModes: List<String>,
)
