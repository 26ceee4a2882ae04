/*
 * Suspend function object that clears the chat store's sync time on each call, ignoring the id it
 * receives, null included.
 */
package callhistory

class ChatHistoryRefreshLambda(private val historyBuilder: ChatHistoryDataStoreBuilder) : suspend (String?) -> Unit {

    override suspend operator fun invoke(id: String?) {
        historyBuilder.chatStore.clearSyncTime()
    }
}
