/*
 * Room row in the favorites table that points to a contact by id, with created and updated times
 * and integer synced and state values.
 */
package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "favorites")
data class LocalFavorite(
    @JvmField @PrimaryKey val id: String,
    @JvmField val createdDate: LocalDateTime,
    @JvmField val updatedDate: LocalDateTime,
    @JvmField val contactId: String?,
    @JvmField val synced: Int,
    @JvmField val state: Int
) {
    companion object
}
