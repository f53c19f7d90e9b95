/*
 * Converts a backup to org.json text. Each rule and each suppression becomes an object whose keys
 * match what BackupMapper.parse reads, so the text can be parsed back into equal values.
 */
package app.rules.backup

import org.json.JSONArray
import org.json.JSONObject

/**
 * Export/import payload for rules and suppressions. Mapping from database entities
 * lives in [BackupMapper].
 */
data class RulesBackup(
    val version: Int,
    val exportedAtMillis: Long,
    val rules: List<BackupRule>,
    val suppressions: List<BackupSuppression>,
) {
    /** Serialize to a JSON string. [pretty] uses a two-space indent. */
    fun toJson(pretty: Boolean): String {
        // Suppression objects use the same keys as rule objects, minus soundUri.
        val root = JSONObject().apply {
            put("version", version)
            // The key is exportedAt, not exportedAtMillis, and parse looks up exactly this name.
            put("exportedAt", exportedAtMillis)

            put("rules", JSONArray().apply {
                rules.forEach { r ->
                    put(JSONObject().apply {
                        put("packageName", r.packageName)
                        put("appLabel", r.appLabel)
                        put("enabled", r.enabled)
                        put("soundUri", r.soundUri)

                        put("keywords", JSONArray().apply {
                            r.keywords.forEach { put(it) }
                        })
                    })
                }
            })

            put("suppressions", JSONArray().apply {
                suppressions.forEach { s ->
                    put(JSONObject().apply {
                        put("packageName", s.packageName)
                        put("appLabel", s.appLabel)
                        put("enabled", s.enabled)
                        put("keywords", JSONArray().apply {
                            s.keywords.forEach { put(it) }
                        })
                    })
                }
            })
        }
        // Without pretty, the JSON is written compactly with no indentation.
        return if (pretty) root.toString(2) else root.toString()
    }

    companion object {
        /**
         * BackupMapper.fromEntities writes this value, and parse falls back to it when the JSON
         * has no version.
         */
        const val FORMAT_VERSION: Int = 2
    }
}
