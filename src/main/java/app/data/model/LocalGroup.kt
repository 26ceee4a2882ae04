package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "groups")
data class LocalGroup(
    @PrimaryKey val id: String,
    val createdDate: LocalDateTime,
    val name: String
) {
    /**
     * The empty companion lets extension functions be declared on LocalGroup.Companion.
     */
    companion object
}
