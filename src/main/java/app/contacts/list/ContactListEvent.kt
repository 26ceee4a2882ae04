/*
 * A closed set of view events for the contact list screen, covering lifecycle, scrolling, contact
 * selection, search, refresh and error dismissal; only three of them carry data.
 */
package app.contacts.list

import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.Contact

sealed class ContactListEvent : ViewEvent {

    object ScreenResumedEvent : ContactListEvent()

    object ScreenPausedEvent : ContactListEvent()

    /**
     * Carries the index of the first visible list item, which matches
     * ContactListState.firstVisibleItemInList.
     */
    data class ScrollOccurredEvent(val firstVisibleItemInList: Int) : ContactListEvent()

    data class ContactSelectedEvent(val contact: Contact) : ContactListEvent()

    object SearchOpenedEvent : ContactListEvent()

    object SearchCancelledEvent : ContactListEvent()

    data class SearchQueryEnteredEvent(val query: String) : ContactListEvent()

    object RefreshRequestedEvent : ContactListEvent()

    object ErrorDismissedEvent : ContactListEvent()

}
