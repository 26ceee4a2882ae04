/*
 * Forwards a chosen contact id as a SearchItemSelected event to the fragment's view model.
 */
package app.chathistory

import app.chat.state.ChatSearchEvent
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment

class ContactSelectListener(val fragment: ChatHistoryFragment) : (String) -> Unit {
    override fun invoke(contact: String) {
        fragment.viewModel.onEvent(ChatSearchEvent.SearchItemSelected(contact))
    }
}
