package syletor.droid.rules

import kotlinx.coroutines.CoroutineScope
import app.data.dao.RuleWithKeywords

internal class DeleteRuleCoroutine(
    @JvmField val viewModel: RuleViewModel,
    @JvmField val rule: RuleWithKeywords
) : suspend (CoroutineScope) -> Unit {
    /**
     * The card's Remove: only rule.rule, as captured at construction, is passed to delete; its
     * keywords go with it.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.ruleRepository
            .delete(rule.rule)
    }
}
