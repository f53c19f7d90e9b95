package app.data.dao

import syletor.droid.data.db.SuppressEntity

/**
 * Pairs a suppression with its keywords.
 */
data class SuppressWithKeywords(
    val suppression: SuppressEntity,
    val keywords: List<syletor.droid.data.db.SuppressKeywordEntity>
)
