/*
 * Provides the fetch half of chat-history sync; its ChatHistoryRS result is the same type that
 * ChatHistorySyncLambda1 takes and converts.
 */
package app.chat.sync

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS

/**
 * Fetches the latest chat history from timeSource.
 */
class ChatHistorySyncLambda2(private val dependencies: SyncDependencies) : suspend () -> ApiResult<ChatHistoryRS> {
    override suspend operator fun invoke(): ApiResult<ChatHistoryRS> {
        return dependencies.timeSource.fetchLatestChatHistory()
    }
}
