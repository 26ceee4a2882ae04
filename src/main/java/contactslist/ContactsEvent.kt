/*
 * Lists the events the contacts screen sends: refresh, back, opening and closing search, selecting
 * a contact, entering a query and updating the selected call, plus a no-op event.
 */
package contactslist

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class ContactsEvent : ViewEvent {
    object NoOpEvent : ContactsEvent()
    object RefreshEvent : ContactsEvent()
    object BackClickedEvent : ContactsEvent()
    object CloseSearchEvent : ContactsEvent()
    object OpenSearchEvent : ContactsEvent()

    data class SelectedCallIdUpdatedEvent(val selectedCallId: String?) : ContactsEvent()

    data class ContactSelectedEvent(val contact: Contact): ContactsEvent()

    data class SearchQueryEnteredEvent(val query: String) : ContactsEvent()


}
