package app.contacts.list2

import uk.co.prilano.horizon.domain.entities.core.Contact

/** A row for the signed-in user themself can't be opened or picked: it stays unavailable in contact lists. */
internal val Contact.isUnavailable: Boolean get() = isSelf
