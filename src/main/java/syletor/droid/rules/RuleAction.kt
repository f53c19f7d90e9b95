/*
 * Turns a rule card's Remove and Test clicks into plain no-argument callbacks bound to one rule
 * and its view model. Removal is handed to DeleteRuleCoroutine on viewModelScope, so the click
 * returns at once and the delete runs asynchronously. The test path calls alerter synchronously on
 * the calling thread.
 */
package syletor.droid.rules

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.data.dao.RuleWithKeywords

/**
 * Kind 0 launches the deletion of the rule in viewModelScope. Any other kind fires a test alert
 * through alerter.
 */
class RuleAction(
    private val kind: Int,
    private val viewModel: RuleViewModel,
    private val rule: RuleWithKeywords
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                viewModel.viewModelScope.launch(
                    block = DeleteRuleCoroutine(viewModel, rule)
                )
            }

            else -> {
                // The fourth argument reads Simulated match on keyword "spam" when the first
                // keyword's text is spam. With no keywords, or an empty first keyword, it is just
                // Simulated match. Later keywords are never looked at.
                viewModel.alerter.valmenix(
                    rule.rule,
                    rule.rule.packageName,
                    "Test: ${rule.rule.appLabel}",
                    (rule.keywords.firstOrNull()?.text?.takeIf { it.isNotEmpty() }
                        ?: "")
                        .let {
                            if (it.length > 0) {
                                "Simulated match on keyword \"$it\""
                            } else {
                                "Simulated match"
                            }
                        },
                    null,
                )
            }
        }
    }
}
