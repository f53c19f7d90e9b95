/*
 * Run by viewModelScope.launch from a card's switch, it writes the enabled flag for one rule id
 * directly through the rule DAO.
 */
package syletor.droid.rules

import kotlinx.coroutines.CoroutineScope

internal class SetRuleEnabledCoroutine(
    @JvmField val viewModel: RuleViewModel,
    @JvmField val ruleId: Long,
    @JvmField val enabled: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.ruleRepository.db.ruleDao().setEnabled(
            ruleId,
            enabled
        )
    }
}
