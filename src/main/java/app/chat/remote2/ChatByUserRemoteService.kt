/*
 * Adapts the Retrofit chat-by-user endpoints to ChatByUserApi by wrapping each call in
 * api.createResultFlow, so callers get an ApiResult instead of a raw Response. Timestamps are
 * turned from LocalDateTime into Instant by treating the LocalDateTime as UTC, so a value that
 * holds local wall-clock time is shifted by the zone offset.
 */
package app.chat.remote2

import app.chat.remote.ChatByUserApi
import app.data.result.ApiResult
import app.data.result2.ResultFlowFactory
import java.time.LocalDateTime
import java.time.ZoneOffset
import uk.co.prilano.horizon.data.remote.entities.chatbyuser.ChatByUserRS
import uk.co.prilano.horizon.data.remote.entities.messages.MessageSentRS
import uk.co.prilano.horizon.data.remote.entities.sendmessage.SendMessageRQ

class ChatByUserRemoteService (
    private val api: ResultFlowFactory,
    private val chatByUserApi: RemoteChatByUserApi
) : ChatByUserApi {
    override suspend fun fetchChatByUserFrom(userId: String?, oldestModified: LocalDateTime): ApiResult<ChatByUserRS> {
        return api.createResultFlow {
            // A null userId is sent as an empty path segment rather than failing before the
            // request.
            chatByUserApi.getOldestChatByUser(userId ?: "", oldestModified.toInstant(ZoneOffset.UTC))
        }
    }

    override suspend fun fetchChatByUserTo(userId: String?, latestModified: LocalDateTime): ApiResult<ChatByUserRS> {
        return api.createResultFlow {
            chatByUserApi.getLatestChatByUser(userId ?: "", latestModified.toInstant(ZoneOffset.UTC))
        }
    }

    override suspend fun sendMessage(
        adInterestId: String,
        messageRQ: SendMessageRQ
    ): ApiResult<MessageSentRS> {
        return api.createResultFlow {
            chatByUserApi.sendMessage(adInterestId, messageRQ)
        }
    }
}
