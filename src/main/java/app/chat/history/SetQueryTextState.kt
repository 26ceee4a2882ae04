/*
 * A state reducer that replaces only the search query and leaves every other field unchanged.
 */
package app.chat.history

import app.chat.state.ChatSearchState

internal class SetQueryTextStateAction(
    private val query: String
) : (ChatSearchState) -> ChatSearchState {

    override fun invoke(state: ChatSearchState): ChatSearchState = state.copy(searchQuery = query)
}
