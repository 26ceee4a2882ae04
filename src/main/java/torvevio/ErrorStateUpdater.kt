/*
 * Reducer that moves the selection from the contacts tab to the recents tab.
 */
package torvevio

import contactslist.ContactsState

object ErrorStateUpdater : Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(contactsTabSelected = false, recentsTabSelected = true)
    }
}
