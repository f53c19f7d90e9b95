package app.backup

import app.sync.settings.SetFlagAction
import app.sync.settings.SettingsStore
import androidx.datastore.preferences.core.edit

/**
 * Passes enabled through unchanged; only the action type differs from setFlag.
 */
internal suspend fun RulesViewModel.clearFlag(enabled: Boolean) {
    SettingsStore.getInstance(settings.app).edit(SetFlagAction(enabled, null))
}
