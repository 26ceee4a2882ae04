/*
 * Room row in the groups table storing a group's id, name and creation time.
 */
package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "groups")
data class LocalGroup(
    @JvmField @PrimaryKey val id: String,
    @JvmField val createdDate: LocalDateTime,
    @JvmField val name: String
) {
    companion object
}
