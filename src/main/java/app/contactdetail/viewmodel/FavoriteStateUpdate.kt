package app.contactdetail.viewmodel

import app.contacts.ContactState
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * A null contact is not a favourite, so the button offers adding; only the button changes.
 */
internal class FavoriteStateUpdate(
    private val contact: Contact?
) : (ContactState) -> ContactState {

    // A contact already found among the favourites can only be removed
    override fun invoke(state: ContactState): ContactState =
        state.copy(
            favoriteButtonState = if (contact == null) FavoriteButton.STATE_ADD else FavoriteButton.STATE_REMOVE
        )
}
