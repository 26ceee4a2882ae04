/*
 * Receives a list of sync items, stores it in the view-model state, then tells the presence
 * handler which history entries to track.
 */
package app.chat.history

import app.chat.rows.SyncItem.ContentItem
import uk.co.prilano.horizon.domain.entities.core.ChatHistoryItem
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import app.chat.rows.SyncItem
import uk.co.prilano.horizon.domain.entities.core.HistoryItem

object GetChatHistoryCoroutine {
    operator fun invoke(viewModel: ChatHistoryViewModel): suspend (List<SyncItem<HistoryItem>>) -> Unit =
        { viewModel.getChatHistory(it) }

    suspend fun ChatHistoryViewModel.getChatHistory(items: List<SyncItem<HistoryItem>>) {
        updateState(SetHistoryItemsState(items))
        // Only content rows carrying a ChatHistoryItem contribute their uuid, and every other sync
        // item kind or history entity type is skipped.
        val messagesUuidList = items.filterIsInstance<ContentItem<HistoryItem>>()
            .filter { it.entity is ChatHistoryItem }
            .map { it.uuid }
        presenceSubscriptionHandler.onContactListUpdated(messagesUuidList)
    }
}
