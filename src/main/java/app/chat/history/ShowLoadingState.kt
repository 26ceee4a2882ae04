/*
 * A state reducer that enters search mode and hides both the empty state and the chat history.
 */
package app.chat.history

import app.chat.state.ChatSearchState

internal object ShowLoadingStateAction : (ChatSearchState) -> ChatSearchState {

    override fun invoke(state: ChatSearchState): ChatSearchState = state.copy(
        isInSearchMode = true,
        isEmptyStateVisible = false,
        isChatHistoryVisible = false
    )
}
