package app.suppress

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.data.dao.SuppressWithKeywords
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import syletor.droid.DroidM8App
import syletor.droid.data.db.SuppressDao

/** The suppressions list: every suppression with its keywords, its switch and its removal. */
class SuppressListViewModel(app: Application) : AndroidViewModel(app) {
    private val dao = (app as DroidM8App).suppressRepository.dao as SuppressDao

    val suppressions = dao.observeAll().stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), emptyList())

    fun setEnabled(suppression: SuppressWithKeywords, enabled: Boolean) {
        viewModelScope.launch { dao.setEnabled(suppression.suppression.id, enabled) }
    }

    /** Its keywords go with it (cascading foreign key). */
    fun remove(suppression: SuppressWithKeywords) {
        viewModelScope.launch { dao.deleteSuppression(suppression.suppression) }
    }
}
