/*
 * Reducer that copies a ContactsState, replacing only selectedCallId with the value carried by the
 * given event.
 */
package torvevio

import contactslist.ContactsEvent
import contactslist.ContactsState

class CallStateUpdater(private val update: ContactsEvent.SelectedCallIdUpdatedEvent) :
    Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(selectedCallId = update.selectedCallId)
    }
}
