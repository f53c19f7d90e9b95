/*
 * Holds one keyword row tied to a rule through ruleId. Deleting that rule cascades to its
 * keywords, and ruleId is indexed for the join.
 */
package syletor.droid.data.db

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
	tableName = "keywords",
	foreignKeys = [ForeignKey(
		entity = RuleEntity::class,
		parentColumns = ["id"],
		childColumns = ["ruleId"],
		onDelete = ForeignKey.CASCADE,
	)],
	indices = [Index("ruleId")],
)
data class KeywordEntity(
	@PrimaryKey(autoGenerate = true) val id: Long = 0L,
	val ruleId: Long,
	val text: String,
)
