package app.backup

import app.sync.settings.FlowExtensions
import app.sync.settings.SetFlagAction
import app.ui.util.DragCallback

/**
 * Builds the action with a null second argument and runs it in one edit of the store.
 */
internal suspend fun RulesViewModel.setFlag(enabled: Boolean) {
    DragCallback.edit(FlowExtensions.getInstance(settings.app), SetFlagAction(enabled, null))
}
