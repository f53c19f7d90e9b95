package syletor.droid.rules

import kotlinx.coroutines.CoroutineScope
import app.data.dao.RuleWithKeywords

internal class RuleSaveCoroutine(
    @JvmField val viewModel: RuleViewModel,
    @JvmField val rule: RuleWithKeywords
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only rule.rule, as captured at construction, is passed to save. The keywords are not.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.ruleRepository
            .save(rule.rule)
    }
}
