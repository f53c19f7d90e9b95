package app.data.dao

import syletor.droid.data.db.RuleEntity

/**
 * Pairs a rule with its keywords; the element type is unchecked.
 */
data class RuleWithKeywords(
    val rule: RuleEntity,
    val keywords: java.util.ArrayList<*>
)
