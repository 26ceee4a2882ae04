/*
 * A state reducer that stores new history rows and derives both visibility flags from them.
 */
package app.chat.history

import app.chat.rows.SyncItem
import app.chat.state.ChatSearchState
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

internal class SetHistoryItemsState(
    private val historyItems: List<SyncItem<HistoryItem>>
) : (ChatSearchState) -> ChatSearchState {

    override fun invoke(state: ChatSearchState): ChatSearchState {
        // A trailing placeholder hides the list, and an empty list shows the empty state instead.
        val isChatHistoryVisible: Boolean = if (historyItems.isEmpty()) {
            false
        } else {
            historyItems.last() !is SyncItem.PlaceholderItem
        }

        return state.copy(
            chatHistory = historyItems,
            isEmptyStateVisible = historyItems.isEmpty(),
            isChatHistoryVisible = isChatHistoryVisible
        )
    }
}
