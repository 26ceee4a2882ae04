/*
 * Reducer that replaces the recents list with the given contacts; RecentCallsUpdatedFunction
 * builds that list already deduplicated by id.
 */
package torvevio

import contactslist.ContactsState
import uk.co.prilano.horizon.domain.entities.core.Contact

class RecentCallsStateUpdater(private val recentCalls: List<Contact>) :
    Function1<ContactsState, ContactsState> {
    override fun invoke(state: ContactsState): ContactsState {
        return state.copy(recents = recentCalls)
    }
}
