/*
 * Reducer that selects the contacts tab and deselects the recents tab; ErrorStateUpdater does the
 * reverse.
 */
package torvevio

import contactslist.ContactsState

object LoadingStateUpdater : Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(
            contactsTabSelected = true, recentsTabSelected = false
        )
    }
}
