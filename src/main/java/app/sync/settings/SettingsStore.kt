package app.sync.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

private val Context.settingsStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

/**
 * The app's one preferences store.
 */
object SettingsStore {
    @JvmStatic
    fun getInstance(context: Context): DataStore<Preferences> = context.applicationContext.settingsStore
}

// Kotlin sees SettingsRepository's methods that take their continuation as suspend functions;
// these two give their results the type the callers read.

/** The stored pairing key, or null before pairing. */
suspend fun SettingsRepository.pairedKey(): String? = loadPairedKey() as String?

/** The rules backup document's URI, or null when none is chosen. */
suspend fun SettingsRepository.rulesBackupUri(): String? = loadRulesBackupUri() as String?
