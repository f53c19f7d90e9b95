/*
 * Holds the rule screen's repository, alerter and live rule list, all taken from the application
 * object. That object must be a DroidM8App or the casts fail.
 */
package syletor.droid.rules

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import syletor.droid.DroidM8App

class RuleViewModel(
    app: Application,
) : AndroidViewModel(app) {
    val ruleRepository = (app as DroidM8App).ruleRepository
    val alerter = (app as DroidM8App).reAlerter
    /**
     * Starts as an empty list, and stops collecting 5000 ms after the last subscriber leaves.
     */
    val ruleList =
        ruleRepository.db.ruleDao().observeAll().stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(5000L),
            emptyList(),
        )
}
