/*
 * Implements ChatHistoryApi over the Retrofit history endpoints, wrapping each call with
 * api.createResultFlow to produce an ApiResult. Timestamps are converted to Instant as UTC.
 */
package app.chat.remote2

import app.chat.remote.ChatHistoryApi
import app.data.result.ApiResult
import app.data.result2.ResultFlowFactory
import java.time.LocalDateTime
import java.time.ZoneOffset
import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS

class RemoteChatHistoryService (
    private val api: ResultFlowFactory,
    private val chatHistoryApi: RemoteChatHistoryApi
) : ChatHistoryApi {
    /**
     * Calls the endpoint with no timestamp query at all.
     */
    override suspend fun fetchLatestChatHistory(): ApiResult<ChatHistoryRS> = api.createResultFlow {
        chatHistoryApi.getHistory()
    }

    override suspend fun fetchChatHistoryFrom(oldestModified: LocalDateTime): ApiResult<ChatHistoryRS> {
        return api.createResultFlow {
            chatHistoryApi.getOldestHistory(oldestModified.toInstant(ZoneOffset.UTC))
        }
    }

    /**
     * The "To" variant sends the latestModified query and the "From" variant sends oldestModified,
     * the same pairing as the chat-by-user service.
     */
    override suspend fun fetchChatHistoryTo(latestModified: LocalDateTime): ApiResult<ChatHistoryRS> {
        return api.createResultFlow {
            chatHistoryApi.getLatestHistory(latestModified.toInstant(ZoneOffset.UTC))
        }
    }
}
