/*
 * Hands each remote ChatHistoryData to the chat store's applyRemoteChange and returns nothing.
 */
package callhistory

import history.ChatHistoryData

class StoreHistoryItem(private val builder: ChatHistoryDataStoreBuilder) : suspend (ChatHistoryData) -> Unit {
    override suspend operator fun invoke(item: ChatHistoryData) {
        builder.chatStore.applyRemoteChange(item)
    }
}
