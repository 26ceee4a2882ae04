/*
 * Declares suspending calls for the chat with one receiver: fetching its messages from or to a
 * given LocalDateTime, and sending a message. Each call wraps the response in ApiResult. The fetch
 * methods accept a null receiver, while sendMessage requires one.
 */
package app.chat.remote

import java.time.LocalDateTime

import app.data.result.ApiResult

import uk.co.prilano.horizon.data.remote.entities.chatbyuser.ChatByUserRS
import uk.co.prilano.horizon.data.remote.entities.messages.MessageSentRS
import uk.co.prilano.horizon.data.remote.entities.sendmessage.SendMessageRQ

interface ChatByUserApi {
    suspend fun fetchChatByUserFrom(
        receiver: String?,
        from: LocalDateTime
    ): ApiResult<ChatByUserRS>

    suspend fun fetchChatByUserTo(
        receiver: String?,
        to: LocalDateTime
    ): ApiResult<ChatByUserRS>

    suspend fun sendMessage(
        receiver: String,
        request: SendMessageRQ
    ): ApiResult<MessageSentRS>
}
