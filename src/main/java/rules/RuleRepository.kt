package rules

import androidx.room.withTransaction
import app.data.dao.RuleWithKeywords
import app.rules.backup.BackupRule
import app.rules.replaceAllRules
import app.rules.saveRule
import app.valmenix.ReAlerter
import kotlinx.coroutines.flow.first
import syletor.droid.data.db.AppDatabase
import syletor.droid.data.db.RuleEntity

/**
 * The re-alert rules with their keywords. Each write runs in one transaction; the notification
 * channels of replaced or removed rules are deleted through the ReAlerter.
 */
class RuleRepository(val db: AppDatabase, private val reAlerter: ReAlerter) {

    suspend fun getAll(): List<RuleWithKeywords> = db.ruleDao().observeAll().first()

    /** Inserts (id null) or overwrites a rule and its keywords; returns the rule's id. */
    suspend fun save(id: Long?, packageName: String, appLabel: String, enabled: Boolean, soundUri: String, keywords: List<String>): Long {
        val result = db.withTransaction {
            saveRule(id, db.ruleDao(), packageName, appLabel, enabled, soundUri, db.keywordDao(), keywords)
        }
        result.staleChannelId?.let { reAlerter.deleteChannel(it) }
        return result.id
    }

    /** Removes a rule (its keywords go with it) and its notification channel. */
    suspend fun delete(rule: RuleEntity) {
        db.ruleDao().deleteRule(rule)
        reAlerter.deleteChannel(rule.channelId)
    }

    /** Replaces every rule with those of a backup. */
    suspend fun replaceAll(rules: List<BackupRule>) {
        val (oldChannelIds, newRules) = db.withTransaction { replaceAllRules(db.ruleDao(), rules, db.keywordDao()) }
        val kept = newRules.map { it.channelId }.toSet()
        oldChannelIds.filter { it.isNotEmpty() && it !in kept }.forEach { reAlerter.deleteChannel(it) }
    }
}
