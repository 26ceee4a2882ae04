/*
 * Copies the first visible item position from a scroll event into the list state, where
 * HandleFavoritesUpdatedRef reads it when subscribing to presence updates.
 */
package favorites2

import app.contacts.list.ContactListEvent
import app.contacts.list.ContactListState

internal class SourceReducer(private val source: ContactListEvent.ScrollOccurredEvent) : (ContactListState) -> ContactListState {
    override fun invoke(state: ContactListState): ContactListState =
        state.copy(
            firstVisibleItemInList = source.firstVisibleItemInList
        )
}
