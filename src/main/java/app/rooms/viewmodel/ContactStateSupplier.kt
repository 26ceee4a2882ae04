/*
 * Produces an effect that opens room detail for the contact captured at construction.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchEffect
import uk.co.prilano.horizon.domain.entities.core.Contact

class ContactStateSupplier(
    private val contact: Contact
) : () -> SearchEffect {
    override fun invoke() = SearchEffect.GoToRoomDetail(contact)
}
