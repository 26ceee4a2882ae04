/*
 * Turns synced call-log items into the recents list in the view model's state.
 */
package torvevio

import app.chat.rows.SyncItem
import uk.co.prilano.horizon.domain.entities.core.CallLog
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.ui.screens.transfer.contacts.data.CallTorveVioViewModel

class RecentCallsUpdatedFunction(
    private val viewModel: CallTorveVioViewModel
) {
    suspend operator fun invoke(list: List<SyncItem<*>>) {
        // Only content items count; a log without a contact gets one built from its number, and
        // distinctBy keeps the first contact per id.
        val recentCallsList =
            list.filterIsInstance<SyncItem.ContentItem<*>>().map { it.entity as CallLog }
                .map { it.contact ?: Contact.fromNumber(it.number) }.distinctBy { it.id }

        viewModel.setState(RecentCallsStateUpdater(recentCallsList))
    }
}
