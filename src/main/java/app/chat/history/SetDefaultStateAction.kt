/*
 * Enters search mode with an empty query and no contact or message results, and clears the loading
 * and failure flags; copy keeps all other fields.
 */
package app.chat.history

import app.chat.state.ChatSearchState

object SetDefaultStateAction : (ChatSearchState) -> ChatSearchState {
    override fun invoke(currentState: ChatSearchState): ChatSearchState {
        return currentState.copy(
            isInSearchMode = true,
            searchContacts = emptyList(),
            searchMessages = emptyList(),
            searchState = 1,
            searchQuery = "",
            isSearchLoading = false,
            searchFailed = false
        )
    }
}
