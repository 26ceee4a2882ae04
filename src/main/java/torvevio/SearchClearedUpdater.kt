/*
 * Reducer that keeps search mode on while emptying query and results and resetting searchState to
 * 1.
 */
package torvevio

import contactslist.ContactsState

object SearchClearedUpdater : Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(
            isInSearchMode = true,
            searchState = 1,
            searchQuery = "",
            searchContacts = listOf()
        )
    }
}
