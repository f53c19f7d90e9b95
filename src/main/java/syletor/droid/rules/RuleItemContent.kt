/*
 * Renders the item at a given index as either a rule card or a suppression card, chosen by kind.
 * rules and source are untyped, so kind must match them. Kind 0 expects RuleWithKeywords items and
 * a RuleViewModel, and any other kind expects SuppressWithKeywords items and a
 * SuppressListViewModel. If they don't match, the casts throw ClassCastException.
 */
package syletor.droid.rules

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.data.dao.RuleWithKeywords
import app.data.dao.SuppressWithKeywords
import app.suppress.SuppressionCard
import app.suppress.SuppressListViewModel

class RuleItemContent(
    private val kind: Int,
    private val rules: List<Any>,
    private val onSelect: (Any) -> Unit,
    private val source: Any
) {
    @Composable
    operator fun invoke(item: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                val rule = rules[index] as RuleWithKeywords
                val viewModel = source as RuleViewModel
                // The switch writes through SetRuleEnabledCoroutine by rule id. Remove and Test
                // are RuleAction objects remembered per view model and rule, so a recomposition
                // with an equal pair reuses them.
                RuleCard(
                    rule,
                    { enabled ->
                        viewModel.viewModelScope.launch(
                            block = SetRuleEnabledCoroutine(viewModel, rule.rule.id, enabled)
                        )
                    },
                    { onSelect(rule) },
                    remember(viewModel, rule) { RuleAction(0, viewModel, rule) },
                    remember(viewModel, rule) { RuleAction(1, viewModel, rule) }
                )
            }

            else -> {
                val suppress = rules[index] as SuppressWithKeywords
                val viewModel = source as SuppressListViewModel
                // Suppression cards get plain lambdas that delegate toggling and removal to the
                // view model's own methods, and this path has no Test action.
                SuppressionCard(
                    suppress,
                    { enabled -> viewModel.setEnabled(suppress, enabled) },
                    { onSelect(suppress) },
                    { viewModel.remove(suppress) }
                )
            }
        }
    }
}
