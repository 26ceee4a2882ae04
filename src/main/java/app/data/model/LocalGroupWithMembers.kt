/*
 * Room relation result that loads a group with its member contacts, reached through the
 * group-contact cross-reference table.
 */
package app.data.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * For each relation, Room matches this group's id to the junction's groupId column and collects
 * the contacts whose id equals that junction row's contactId.
 */
data class LocalGroupWithMembers(
    @Embedded val group: LocalGroup,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            LocalGroupCrossRef::class,
            parentColumn = "groupId",
            entityColumn = "contactId",
        )
    )
    val activeMembers: List<ContactEntity>?,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(
            LocalGroupCrossRef::class,
            parentColumn = "groupId",
            entityColumn = "contactId",
        )
    )
    val inactiveMembers: List<ContactEntity>
)
