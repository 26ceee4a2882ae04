/*
 * Retrofit interface for chat-by-user requests. Two GETs on the same path differ only in whether
 * the timestamp goes out as oldestModified or latestModified, and a POST uses the ad interest id
 * as its whole path.
 */
package app.chat.remote2

import java.time.Instant
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.prilano.horizon.data.remote.entities.chatbyuser.ChatByUserRS
import uk.co.prilano.horizon.data.remote.entities.messages.MessageSentRS
import uk.co.prilano.horizon.data.remote.entities.sendmessage.SendMessageRQ

interface RemoteChatByUserApi {
    @GET("chat/user/{path}")
    suspend fun getOldestChatByUser(
        @Path("path", encoded = true) userId: String,
        @Query("oldestModified") oldestModified: Instant
    ): Response<ChatByUserRS>

    @GET("chat/user/{path}")
    suspend fun getLatestChatByUser(
        @Path("path", encoded = true) userId: String,
        @Query("latestModified") latestModified: Instant
    ): Response<ChatByUserRS>

    @POST("{path}")
    suspend fun sendMessage(
        @Path("path", encoded = true) adInterestId: String,
        @Body sendMessageRQ: SendMessageRQ
    ): Response<MessageSentRS>
}
