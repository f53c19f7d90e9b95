package app.backup

import app.sync.settings.ClearFlagAction
import app.sync.settings.DependencyLookup
import app.ui.util.DragCallback

/**
 * Passes enabled through unchanged; only the action type differs from setFlag.
 */
internal suspend fun RulesViewModel.clearFlag(enabled: Boolean) {
    DragCallback.runLocked(DependencyLookup.resolve(settings.app), ClearFlagAction(enabled, null))
}
