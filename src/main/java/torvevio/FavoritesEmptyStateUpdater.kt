/*
 * Reducer that enters search mode with an empty result list, leaving query and title unchanged.
 */
package torvevio

import contactslist.ContactsState

object FavoritesEmptyStateUpdater : Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(isInSearchMode = true, searchContacts = listOf())
    }
}
