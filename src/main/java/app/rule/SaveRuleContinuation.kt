/*
 * Saves the edited rule through the repository, creating or updating by the view model's ruleId,
 * then calls onDone once the save returns.
 */
package app.rule

class SaveRuleContinuation(
    private val viewModel: RuleViewModel,
    private val request: RuleEditorState,
    private val onDone: () -> Unit,
) {
    suspend fun run() {
        // A blank label is replaced by the package name, so label " " with package "com.x" is
        // saved as "com.x".
        viewModel.ruleRepository.save(
            id = viewModel.ruleId,
            packageName = request.packageName,
            appLabel = request.appLabel.ifBlank { request.packageName },
            enabled = request.enabled,
            soundUri = request.soundUri,
            keywords = request.keywords,
        )
        // Runs only after save returns normally; if save throws, onDone is skipped.
        onDone()
    }
}
