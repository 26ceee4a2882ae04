package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "events")
data class LocalEvent(
    @PrimaryKey val id: String,
    val received: LocalDateTime,
    val groupId: String?,
    val roomId: String?,
    val senderId: String?,
    val receiverId: String,
    val action: String,
    val synced: Boolean
) {
    /**
     * The empty companion lets extension functions be declared and called as LocalEvent.name().
     */
    companion object
}
