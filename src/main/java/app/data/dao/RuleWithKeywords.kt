package app.data.dao

import syletor.droid.data.db.RuleEntity

/**
 * Pairs a rule with its keywords.
 */
data class RuleWithKeywords(
    val rule: RuleEntity,
    val keywords: List<syletor.droid.data.db.KeywordEntity>
)
