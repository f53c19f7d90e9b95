/*
 * Fills a lazy list scope with one item per entry of the observed list, and each row is drawn by a
 * RuleItemContent built with the same kind. Because items is a State, reading it here ties the
 * list's contents to that state.
 */
package syletor.droid.rules

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import androidx.lifecycle.AndroidViewModel
import app.data.dao.RuleWithKeywords
import app.data.dao.SuppressWithKeywords

// kind 0 lists rules, any other kind lists suppress entries
class RuleListColumn(
    private val kind: Int,
    private val items: State<List<Any>>,
    private val onSelect: (Any) -> Unit,
    private val viewModel: AndroidViewModel
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // The list is read once per invoke and captured by the key and content lambdas, so all of
        // them index the same snapshot.
        val items = items.value
        when (kind) {
            // Keys are rule ids here and suppression ids below, which lets the lazy list keep
            // per-item state across reorders. Duplicate ids make the lazy list throw.
            0 -> scope.items(
                items.size,
                key = { (items[it] as RuleWithKeywords).rule.id },
                contentType = { null }
            ) { index ->
                RuleItemContent(
                    0,
                    items,
                    onSelect,
                    viewModel
                )(this, index)
            }

            else -> scope.items(items.size, key = { (items[it] as SuppressWithKeywords).suppression.id }, contentType = { null }) { index ->
                RuleItemContent(
                    1,
                    items,
                    onSelect,
                    viewModel
                )(this, index)
            }
        }
    }
}
