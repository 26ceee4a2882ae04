/*
 * Declares suspending fetches of the chat history, either the latest entries or those bounded from
 * or to a LocalDateTime, each returning an ApiResult.
 */
package app.chat.remote

import java.time.LocalDateTime

import app.data.result.ApiResult

import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS

interface ChatHistoryApi {
    suspend fun fetchLatestChatHistory(): ApiResult<ChatHistoryRS>

    suspend fun fetchChatHistoryFrom(
        from: LocalDateTime
    ): ApiResult<ChatHistoryRS>

    suspend fun fetchChatHistoryTo(
        to: LocalDateTime
    ): ApiResult<ChatHistoryRS>
}
