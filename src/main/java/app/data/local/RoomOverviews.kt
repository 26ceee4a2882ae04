package app.data.local

import app.data.model.ContactEntity
import app.data.model.Listing

/**
 * Recent rooms as stored: one listing per room and the contacts that own them.
 */
data class RoomOverviews(
    val listings: List<Listing>,
    val contacts: List<ContactEntity>
)
