package app.backup

import app.sync.settings.SetFlagAction
import app.sync.settings.FlowExtensions
import app.ui.util.DragCallback

/**
 * Passes enabled through unchanged; only the action type differs from setFlag.
 */
internal suspend fun RulesViewModel.clearFlag(enabled: Boolean) {
    DragCallback.edit(FlowExtensions.getInstance(settings.app), SetFlagAction(enabled, null))
}
