/*
 * Builds RulesBackup values in two ways: from rule and suppression rows that carry their keyword
 * entities, or from JSON text in the shape RulesBackup.toJson writes. Both paths reduce each
 * keyword to its text and keep list order. parse reads the same key names that toJson writes, so
 * exported text parses back into the same rules, suppressions and keywords.
 */
package app.rules.backup

import app.data.dao.RuleWithKeywords
import app.data.dao.SuppressWithKeywords
import org.json.JSONArray
import org.json.JSONObject

/** Mapper between database entities and the serializable backup format. */
object BackupMapper {

    /**
     * The version is always the current FORMAT_VERSION, not a stored value; exportedAt is used as
     * given, and each output list keeps input order.
     */
    fun fromEntities(
        rules: List<RuleWithKeywords>,
        suppressions: List<SuppressWithKeywords>,
        exportedAt: Long,
    ): RulesBackup = RulesBackup(
        version = RulesBackup.FORMAT_VERSION,
        exportedAtMillis = exportedAt,
        rules = rules.map { rk ->
            BackupRule(
                packageName = rk.rule.packageName,
                appLabel = rk.rule.appLabel,
                enabled = rk.rule.enabled,
                soundUri = rk.rule.soundUri,
                keywords = rk.keywords.map { it.text },
            )
        },
        suppressions = suppressions.map { sk ->
            BackupSuppression(
                packageName = sk.suppression.packageName,
                appLabel = sk.suppression.appLabel,
                enabled = sk.suppression.enabled,
                keywords = sk.keywords.map { it.text },
            )
        },
    )

    /**
     * Throws org.json's JSONException when the text is not a JSON object or an array entry is not
     * an object. Absent fields fall back to defaults instead: no version reads as version 2, and
     * no exportedAt gives 0.
     */
    fun parse(json: String): RulesBackup {
        val root = JSONObject(json)
        val version = root.optInt("version", RulesBackup.FORMAT_VERSION)
        val exportedAt = root.optLong("exportedAt", 0L)

        // A missing rules array gives an empty list rather than an error, and suppressions are
        // handled the same way below.
        val rulesArr = root.optJSONArray("rules") ?: JSONArray()
        val rules = List(rulesArr.length()) { i ->
            val o = rulesArr.getJSONObject(i)
            // optString turns missing string fields into empty strings, and a missing enabled flag
            // counts as enabled.
            BackupRule(
                packageName = o.optString("packageName"),
                appLabel = o.optString("appLabel"),
                enabled = o.optBoolean("enabled", true),
                soundUri = o.optString("soundUri"),
                keywords = parseKeywords(o),
            )
        }

        val suppArr = root.optJSONArray("suppressions") ?: JSONArray()
        val suppressions = List(suppArr.length()) { i ->
            val o = suppArr.getJSONObject(i)
            BackupSuppression(
                packageName = o.optString("packageName"),
                appLabel = o.optString("appLabel"),
                enabled = o.optBoolean("enabled", true),
                keywords = parseKeywords(o),
            )
        }

        return RulesBackup(
            version = version,
            exportedAtMillis = exportedAt,
            rules = rules,
            suppressions = suppressions,
        )
    }

    /**
     * Both rules and suppressions use this, and a missing keywords array gives an empty list.
     */
    fun parseKeywords(o: JSONObject): List<String> {
        val arr = o.optJSONArray("keywords") ?: JSONArray()
        return List(arr.length()) { arr.getString(it) }
    }
}
