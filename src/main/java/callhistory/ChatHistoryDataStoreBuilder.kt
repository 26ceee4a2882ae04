/*
 * Holds the dispatcher, connectivity provider, API, stores and conversions that every callhistory
 * function class reaches through one shared instance. Its merge reads both local stores against
 * one time bound.
 */
package callhistory

import app.chat.remote.ChatHistoryApi
import app.connectivity.InternetStateProvider
import app.data.model.ConversationSummary
import app.data.model.LocalGroupHistory
import app.data.model.LocalHistoryBase
import app.favorites2.LocalDataStore
import app.favorites2.SyncTimeStore
import app.stores.convertors.ChatHistoryConversions
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher

class ChatHistoryDataStoreBuilder(
    val remote: CoroutineDispatcher,
    val local: InternetStateProvider,
    val timeConverter: ChatHistoryApi,
    val chatStore: SyncTimeStore,
    val groupStore: LocalDataStore,
    val mapper: ChatHistoryConversions,
) {
    /**
     * Both queries share time and limit, so limit 20 can return up to 40 rows, chats first, then
     * groups, with no sorting or duplicate removal.
     */
    suspend fun mergeChatAndGroupsHistory(time: LocalDateTime, limit: Int) : List<LocalHistoryBase>{
        val chats: List<ConversationSummary> = chatStore.findConversationsBefore(time, limit)
        val groups: List<LocalGroupHistory> = groupStore.findGroupSummariesBefore(time, limit)
        return chats + groups
    }
}
