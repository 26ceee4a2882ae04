package app.chat.history

import app.chat.rows.ContentItem
import uk.co.prilano.horizon.domain.entities.core.ChatHistoryItem
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel

object GetChatHistoryCoroutine {
    suspend fun ChatHistoryViewModel.getChatHistory(items: List<Any>) {
        // The state takes every item, but presence is subscribed only for content rows wrapping a
        // ChatHistoryItem.
        updateState(SetHistoryItemsState(items))
        val messagesUuidList = items.filterIsInstance<ContentItem>()
            .filter { it.entity is ChatHistoryItem }
            .map { it.uuid }
        presenceSubscriptionHandler.subscribeToPresence(messagesUuidList)
    }
}
