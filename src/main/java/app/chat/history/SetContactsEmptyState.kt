/*
 * A state reducer that leaves search mode. It clears the result lists and the query and resets
 * searchState to 1. It then recomputes the visibility flags from the view model's current chat
 * history, not from the passed state.
 */
package app.chat.history

import app.chat.rows.SyncItem
import app.chat.state.ChatSearchState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel

internal class SetContactsEmptyStateAction(
    private val viewModel: ChatHistoryViewModel
) : (ChatSearchState) -> ChatSearchState {

    override fun invoke(state: ChatSearchState): ChatSearchState {
        val searchContacts = emptyList<Contact>()
        val searchMessages = emptyList<ContactAndMessages>()
        val updatedChatHistory = viewModel.getState().chatHistory

        // History shows only when it is non-empty and its last row is not a placeholder, so [item,
        // placeholder] gives false.
        val isChatHistoryVisible: Boolean = if (updatedChatHistory.isEmpty()) {
            false
        } else {
            updatedChatHistory.last() !is SyncItem.PlaceholderItem
        }

        return state.copy(
            isInSearchMode = false,
            searchContacts = searchContacts,
            searchMessages = searchMessages,
            searchState = 1,
            searchQuery = "",
            isEmptyStateVisible = updatedChatHistory.isEmpty(),
            isChatHistoryVisible = isChatHistoryVisible
        )
    }
}
