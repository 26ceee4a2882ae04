/*
 * Room row in the events table recording one action for a receiver, with optional group, room and
 * sender ids, a received time and a synced flag.
 */
package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "events")
data class LocalEvent(
    @JvmField @PrimaryKey val id: String,
    @JvmField val received: LocalDateTime,
    @JvmField val groupId: String?,
    @JvmField val roomId: String?,
    @JvmField val senderId: String?,
    @JvmField val receiverId: String,
    @JvmField val action: String,
    @JvmField val synced: Boolean
) {
    companion object
}
