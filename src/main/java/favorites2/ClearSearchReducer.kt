/*
 * Ends a search by turning off the loading flag; searchQueryCoroutine applies it after
 * queryContacts returns.
 */
package favorites2

import app.contacts.list.ContactListState

internal object ClearSearchReducer : (ContactListState) -> ContactListState {
    override fun invoke(state: ContactListState): ContactListState =
        state.copy(isSearchLoading = false)
}
