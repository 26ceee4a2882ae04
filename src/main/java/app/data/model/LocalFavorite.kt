package app.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.LocalDateTime

@Entity(tableName = "favorites")
data class LocalFavorite(
    @PrimaryKey val id: String,
    val createdDate: LocalDateTime,
    val updatedDate: LocalDateTime,
    val contactId: String?,
    val synced: Int,
    val state: Int
) {
    /**
     * The empty companion lets extension functions be declared on LocalFavorite.Companion.
     */
    companion object
}
