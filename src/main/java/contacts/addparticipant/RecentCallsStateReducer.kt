/*
 * Replaces the recents list in the contacts state with the given contacts and leaves every other
 * field unchanged.
 */
package contacts.addparticipant

import app.contacts2.ContactsState
import uk.co.prilano.horizon.domain.entities.core.Contact

// Lambda class for recent calls state
class RecentCallsStateReducer(private val recentCalls: List<Contact>) {
    fun reduce(state: ContactsState): ContactsState {
        return state.copy(recents = recentCalls)
    }
}
