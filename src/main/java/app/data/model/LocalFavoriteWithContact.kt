/*
 * Room relation result pairing a favorite with the contact whose id equals the favorite's
 * contactId.
 */
package app.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class LocalFavoriteWithContact(
    @Embedded val favorite: LocalFavorite,
    @Relation(
        parentColumn = "contactId",
        entityColumn = "id"
    )
    val contact: ContactEntity
)
