/*
 * A state reducer that enters search mode with the given contact and message results and stores
 * count as searchState. It hides both the empty state and the chat history, so only the results
 * show.
 */
package app.chat.history

import app.chat.state.ChatSearchState
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.ContactAndMessages

internal class SetContactsAndMessagesStateAction(
    private val contacts: List<Contact>,
    private val contactsAndMessages: List<ContactAndMessages>,
    private val count: Int
) : (ChatSearchState) -> ChatSearchState {

    override fun invoke(state: ChatSearchState): ChatSearchState = state.copy(
        isInSearchMode = true,
        searchContacts = contacts,
        searchMessages = contactsAndMessages,
        searchState = count,
        isEmptyStateVisible = false,
        isChatHistoryVisible = false
    )
}
