/*
 * Links one group to one contact and flags current membership; the id pair is the composite key,
 * so each pairing is stored once.
 */
package app.data.model

import androidx.room.Entity

@Entity(tableName = "group-contact-cross-ref", primaryKeys = ["groupId", "contactId"])
data class LocalGroupCrossRef(
    @JvmField val groupId: String,
    @JvmField val contactId: String,
    @JvmField val isCurrentMember: Boolean
) {
    companion object
}
