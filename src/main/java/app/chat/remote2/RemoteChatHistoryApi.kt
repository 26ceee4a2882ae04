/*
 * Retrofit interface for the chat history endpoint. All three calls GET chat, either with no
 * filter, with a latestModified bound, or with an oldestModified bound.
 */
package app.chat.remote2

import java.time.Instant
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query
import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS

interface RemoteChatHistoryApi {
    @GET("chat")
    suspend fun getHistory() : Response<ChatHistoryRS>

    @GET("chat")
    suspend fun getLatestHistory(@Query("latestModified") latestModified: Instant) : Response<ChatHistoryRS>

    @GET("chat")
    suspend fun getOldestHistory(@Query("oldestModified") oldestModified: Instant): Response<ChatHistoryRS>
}
