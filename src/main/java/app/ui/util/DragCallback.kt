package app.ui.util

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit

/**
 * Runs an edit block (a Kotlin one, or one of the Java SuspendLambda ones) in one edit of the store.
 */
object DragCallback {
    @Suppress("UNCHECKED_CAST")
    suspend fun edit(store: DataStore<Preferences>, block: Any): Preferences =
        store.edit(block as suspend (MutablePreferences) -> Unit)
}
