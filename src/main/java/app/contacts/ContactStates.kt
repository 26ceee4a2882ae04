package app.contacts

import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * The contact screen's first state: no button shown, no call history yet and the favourite button
 * inactive until the contact's favourite state is known.
 */
fun ContactState(contact: Contact?, displayName: String?, number: String): ContactState =
    ContactState(contact, displayName, number, false, false, false, false, false, false, null, FavoriteButtonState.STATE_INACTIVE)
