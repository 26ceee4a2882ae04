/*
 * Reducer that clears the search-loading flag and keeps all other state fields.
 */
package torvevio

import contactslist.ContactsState

object ClearSearchStateUpdater : Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(isSearchLoading = false)
    }
}
