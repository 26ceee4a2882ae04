package app.rooms.viewmodel

import app.account.AccountType
import app.call.model.ContactCategory
import app.roomsearch.SearchState
import java.time.LocalDateTime
import kotlinx.coroutines.flow.StateFlow
import uk.co.prilano.horizon.domain.entities.core.Contact

// The rooms tab's steps read the current state's fields straight off the state flow.
internal val StateFlow<SearchState>.query get() = value.query
internal val StateFlow<SearchState>.contact get() = value.contact
internal val StateFlow<SearchState>.recent get() = value.recent

/** A found person's room overview, under the names the room search gives its parts. */
internal fun RoomOverview(contact: Contact, interactionTime: LocalDateTime, accountType: AccountType) =
    uk.co.prilano.horizon.domain.entities.core.RoomOverview(contact, interactionTime, accountType)

/** The contact's kind, under the name the room search reads. */
internal val Contact.details: ContactCategory get() = type

/**
 * A personal contact is one the user keeps among their favourites (My contacts); the contact
 * carries no other favourite mark.
 */
internal val ContactCategory.isFavourite: Boolean get() = this == ContactCategory.PERSONAL
