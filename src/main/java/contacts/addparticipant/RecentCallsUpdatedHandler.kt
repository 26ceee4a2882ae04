/*
 * Turns call-history sync items into a list of recent contacts and stores it in the view model's
 * state through RecentCallsStateReducer.
 */
package contacts.addparticipant

import app.chat.rows.SyncItem
import uk.co.prilano.horizon.domain.entities.core.CallLog
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.addparticipant.contacts.data.AddParticipantContactsViewModel

// Lambda class for recent calls updates
class RecentCallsUpdatedHandler(private val viewModel: AddParticipantContactsViewModel) {
    suspend operator fun invoke(callSummaries: List<SyncItem<*>>) {
        // Only content items are kept, and each one's entity must be a CallLog or the cast throws.
        // A call with no linked contact falls back to a contact built from its number.
        val contacts = callSummaries.filterIsInstance<SyncItem.ContentItem<*>>().map { item ->
            val callHistoryItem = item.entity as CallLog
            callHistoryItem.contact ?: Contact.fromNumber(callHistoryItem.number)
        }.distinctBy { it.id }
        // distinctBy keeps the first contact for each id, so three calls with the same person give
        // one recent entry, placed where that person first appears.
        viewModel.updateState(RecentCallsStateReducer(contacts)::reduce)
    }
}
