/*
 * Reducer that stores the given contact, copies its display name into state and sets the favourite
 * button to inactive. Because one copy sets the contact and the name together, the two fields
 * always match.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactState
import uk.co.prilano.horizon.domain.entities.core.Contact

internal class ContactFavoriteStateUpdate(
    private val contact: Contact
) : (ContactState) -> ContactState {

    override fun invoke(state: ContactState): ContactState =
        state.copy(
            contact = contact,
            displayName = contact.displayName,
            favoriteButtonState = FavoriteButton.STATE_INACTIVE
        )
}
