package app.contactdetail.viewmodel

import app.call.model.ContactCategory
import app.contacts.ContactState
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.core.Contact

/** The contact shown, read from the screen's state flow. */
internal val StateFlow<ContactState>.contact: Contact? get() = value.contact

/** The number the screen was opened with, read from the screen's state flow. */
internal val StateFlow<ContactState>.number: String get() = value.number

/** No favourite state for this kind of contact: the button goes inactive. */
internal fun ContactState.clearState(): ContactState = ClearFavoriteStateUpdate(this)

/** A favourites error is logged; the state stays as it is. */
internal fun ContactState.errorOccurred(error: Any): ContactState = also {
    Timber.tag("ContactDetail").e(error.toString())
}

/** The contact's kind, under the name the favourite-state handler reads. */
internal val Contact.category: ContactCategory get() = type
