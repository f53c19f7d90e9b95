/*
 * Room row holding one keyword text attached to a suppressions entry through suppressId.
 */
package syletor.droid.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The foreign key requires each suppressId to match an existing suppressions row, and deleting
 * that row also deletes its keywords through CASCADE.
 */
@Entity(tableName = "suppress_keywords",
        foreignKeys = [ForeignKey(entity = SuppressEntity::class,
                                  parentColumns = ["id"],
                                  childColumns = ["suppressId"],
                                  onDelete = ForeignKey.CASCADE)],
        indices = [Index("suppressId")])
data class SuppressKeywordEntity(@PrimaryKey(autoGenerate = true) val id: Long = 0,
                                 val suppressId: Long,
                                 val text: String)
