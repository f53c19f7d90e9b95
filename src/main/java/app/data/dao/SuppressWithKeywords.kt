package app.data.dao

import syletor.droid.data.db.SuppressEntity

/**
 * Pairs a suppression with its keywords; the element type is unchecked.
 */
data class SuppressWithKeywords(
    val suppression: SuppressEntity,
    val keywords: java.util.ArrayList<*>
)
