package app.rules

import app.talvitix.buildChannelId
import syletor.droid.data.db.KeywordDao
import syletor.droid.data.db.KeywordEntity
import syletor.droid.data.db.RuleDao
import syletor.droid.data.db.RuleEntity

/**
 * Persists a rule and its keywords. Returns a [TransactionResult] whose [TransactionResult.id]
 * is the inserted/updated rule's row ID. The optional [TransactionResult.staleChannelId] is the
 * rule's previous non-empty channel ID when it differs from the new one.
 */
suspend fun saveRule(
    ruleId: Long?,
    ruleDao: RuleDao,
    packageName: String,
    label: String,
    enabled: Boolean,
    soundUri: String,
    keywordDao: KeywordDao,
    keywords: List<String>,
): TransactionResult {
    // A null ruleId means a new rule; otherwise the existing row is overwritten.
    if (ruleId == null) {
        val id = ruleDao.insertRule(
            RuleEntity(packageName = packageName, appLabel = label, enabled = enabled, soundUri = soundUri, channelId = "")
        )
        // Needs the assigned row ID, which is why the insert above stores an empty placeholder.
        val channelId = buildChannelId(id, soundUri)
        ruleDao.updateRule(
            RuleEntity(id = id, packageName = packageName, appLabel = label, enabled = enabled, soundUri = soundUri, channelId = channelId)
        )
        keywordDao.insertAll(keywords.map { KeywordEntity(ruleId = id, text = it) })
        // A new rule had no previous channel, so nothing is stale.
        return TransactionResult(id, null)
    } else {
        // Fetch old channelId before replacing it
        val oldChannelId = ruleDao.getById(ruleId)?.rule?.channelId
        val channelId = buildChannelId(ruleId, soundUri)
        ruleDao.updateRule(
            RuleEntity(id = ruleId, packageName = packageName, appLabel = label, enabled = enabled, soundUri = soundUri, channelId = channelId)
        )
        // Keywords are replaced wholesale rather than merged.
        keywordDao.deleteForRule(ruleId)
        keywordDao.insertAll(keywords.map { KeywordEntity(ruleId = ruleId, text = it) })
        // An empty old ID is only a placeholder, and an unchanged ID is still in use, so neither
        // is reported. This is null when no row was found.
        val staleChannelId = oldChannelId?.takeIf { it.isNotEmpty() && it != channelId }
        return TransactionResult(ruleId, staleChannelId)
    }
}
