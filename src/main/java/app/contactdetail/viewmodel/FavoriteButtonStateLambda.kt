/*
 * Applies the result of a favourites lookup to state, branching on the category of the contact
 * currently shown.
 */
package app.contactdetail.viewmodel

import app.call.model.ContactCategory
import uk.co.prilano.horizon.domain.entities.core.Contact

internal suspend fun ContactDetailViewModel.favoriteButtonStateLambda(contact: Contact?): Unit =
    when (currentState.contact?.category) {
        ContactCategory.PERSONAL -> {
            if (contact == null) {
                playEffect(DefaultStateProvider)
            } else {
                setState(ContactFavoriteStateUpdate(contact))
                updateActions()
            }
        }
        else -> setState(FavoriteStateUpdate(contact))
    }
