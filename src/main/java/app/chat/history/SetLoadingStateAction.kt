/*
 * Marks that the first load has happened; copy leaves every other search-state field unchanged.
 */
package app.chat.history

import app.chat.state.ChatSearchState

object SetLoadingStateAction : (ChatSearchState) -> ChatSearchState {
    override fun invoke(currentState: ChatSearchState): ChatSearchState {
        return currentState.copy(
            firstLoadHasTakenPlace = true
        )
    }
}
