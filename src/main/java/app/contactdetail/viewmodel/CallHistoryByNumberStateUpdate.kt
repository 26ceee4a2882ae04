/*
 * State reducer that returns a copy of the contact state whose call history is the given list,
 * leaving other fields untouched.
 */
package app.contactdetail.viewmodel

import app.contacts.ContactState
import uk.co.prilano.horizon.domain.entities.core.CallLog

internal class CallHistoryByNumberStateUpdate(
    private val items: List<CallLog>
) : (ContactState) -> ContactState {

    override fun invoke(state: ContactState): ContactState =
        state.copy(callHistory = items)
}
