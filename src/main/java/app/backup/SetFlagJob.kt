package app.backup

import app.sync.settings.SettingsStore
import app.sync.settings.SetFlagAction
import androidx.datastore.preferences.core.edit

/**
 * Builds the action with a null second argument and runs it in one edit of the store.
 */
internal suspend fun RulesViewModel.setFlag(enabled: Boolean) {
    SettingsStore.getInstance(settings.app).edit(SetFlagAction(enabled, null))
}
