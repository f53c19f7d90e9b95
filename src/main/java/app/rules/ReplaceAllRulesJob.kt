package app.rules

import app.talvitix.buildChannelId
import app.rules.backup.BackupRule
import syletor.droid.data.db.KeywordDao
import syletor.droid.data.db.KeywordEntity
import syletor.droid.data.db.RuleDao
import syletor.droid.data.db.RuleEntity

/**
 * Replaces all rules with [rules] in a single pass. Returns a [Pair] of the old channel IDs
 * and the newly-inserted [RuleEntity] list (with assigned IDs and channel IDs).
 */
suspend fun replaceAllRules(
    ruleDao: RuleDao,
    rules: List<BackupRule>,
    keywordDao: KeywordDao,
): Pair<List<String>, List<RuleEntity>> {
    // Read before deleteAll, because the old channel IDs are unrecoverable once the rows are gone.
    val oldChannelIds = ruleDao.getAllRules().map { it.channelId }
    ruleDao.deleteAll()

    val newRules = rules.map { rule ->
        // Insert with a placeholder channelId, then compute the real one using the assigned ID
        val id = ruleDao.insertRule(
            RuleEntity(
                packageName = rule.packageName,
                appLabel = rule.appLabel,
                enabled = rule.enabled,
                soundUri = rule.soundUri,
                channelId = "",
            )
        )
        // Depends on the row ID, so it can only be built after the insert returns.
        val channelId = buildChannelId(id, rule.soundUri)
        val entity = RuleEntity(
            id = id,
            packageName = rule.packageName,
            appLabel = rule.appLabel,
            enabled = rule.enabled,
            soundUri = rule.soundUri,
            channelId = channelId,
        )
        // Overwrites the empty placeholder channelId written by the insert.
        ruleDao.updateRule(entity)
        // Keywords are keyed to the newly assigned rule ID.
        keywordDao.insertAll(rule.keywords.map { keyword -> KeywordEntity(ruleId = id, text = keyword) })
        entity
    }
    // The old IDs are returned unfiltered, even if some equal a new rule's channel ID.
    return Pair(oldChannelIds, newRules)
}
