/*
 * Reducer that returns a copy of the contact state with its call history replaced by the list
 * given at construction.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactState
import uk.co.prilano.horizon.domain.entities.core.CallLog

internal class CallHistoryStateUpdate(
    private val items: List<CallLog>
) : (ContactState) -> ContactState {

    override fun invoke(state: ContactState): ContactState =
        state.copy(callHistory = items)
}
