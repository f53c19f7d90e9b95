package app.backup

import app.sync.settings.DependencyLookup
import app.sync.settings.SetFlagAction
import app.ui.util.DragCallback

/**
 * Builds the action with a null second argument and runs it through runLocked.
 */
internal suspend fun RulesViewModel.setFlag(enabled: Boolean) {
    DragCallback.runLocked(DependencyLookup.resolve(settings.app), SetFlagAction(enabled, null))
}
