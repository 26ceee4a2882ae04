package contactsui

import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * The people picked so far for a new group, listed in the bottom sheet of the new chat flow.
 */
data class ContactsState(val contacts: List<Contact>) : ViewState

/**
 * Taps in the picked-people sheet.
 */
sealed class ContactsEvent : ViewEvent {
    data class ContactClicked(val contact: Contact) : ContactsEvent()
}

/**
 * What the picked-people sheet does: drop someone from the group being made, or close.
 */
sealed class ContactsEffect : ViewEffect {
    data class ContactRemoved(val contact: Contact) : ContactsEffect()
    object Dismiss : ContactsEffect()
}
