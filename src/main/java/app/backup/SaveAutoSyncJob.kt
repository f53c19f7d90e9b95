package app.backup

import app.sync.settings.SetFlagAction
import app.sync.settings.SettingsStore
import androidx.datastore.preferences.core.edit

/**
 * Passes enabled through unchanged, in the same edit as setFlag.
 */
internal suspend fun RulesViewModel.saveAutoSync(enabled: Boolean) {
    SettingsStore.getInstance(settings.app).edit(SetFlagAction(enabled, null))
}
