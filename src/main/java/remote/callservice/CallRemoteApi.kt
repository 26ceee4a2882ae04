/*
 * Declares the Retrofit endpoints for voicemail messages and call history, all as suspend
 * functions returning raw Responses. The three history methods share one path and API-version
 * header, and differ only in the paging query parameters they send.
 */
package remote.callservice

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.prilano.horizon.data.remote.entities.call.RemoteCallLog
import uk.co.prilano.horizon.data.remote.entities.call.VoicemailStatusRS
import uk.co.prilano.horizon.data.remote.entities.voicemail.MediaContentRS
import uk.co.prilano.horizon.data.remote.entities.voicemail.MessagesRS
import uk.co.prilano.horizon.data.remote.entities.voicemail.ReadStatusRQ

public interface CallRemoteApi {
    /**
     * encoded = true inserts messageId into the path without URL-encoding, so callers must pass a
     * path-safe value.
     */
    @GET("call/voicemail/message/{messageId}")
    public suspend fun getVoicemailMessage(
        @Path("messageId", encoded = true) messageId: String
    ): Response<MediaContentRS>

    @GET("call/voicemail/message")
    public suspend fun getVoicemailMessages(): Response<MessagesRS>

    @GET("call/voicemail")
    public suspend fun getVoicemailStatus(): Response<VoicemailStatusRS>

    /**
     * Response<Void> carries no body; callers can only read the status.
     */
    @DELETE("call/voicemail/message/{messageId}")
    public suspend fun deleteVoicemailMessage(
        @Path("messageId", encoded = true) messageId: String
    ): Response<Void>

    @PUT("call/voicemail/message/{messageId}")
    public suspend fun updateVoicemailReadStatus(
        @Path(value = "messageId", encoded = true) messageId: String,
        @Body readStatus: ReadStatusRQ?,
    ): Response<Void>

    /**
     * Retrofit omits a null query parameter, so a null filteredUserId requests unfiltered history.
     */
    @GET("call/history/")
    @Headers("X-ApiVersion: 3")
    public suspend fun getCallHistory(
        @Query("filteredUserId") filteredUserId: String?
    ): Response<List<RemoteCallLog>>

    /**
     * Same endpoint as getCallHistory; fromId anchors the page, and filterDirection receives
     * "older" from the service.
     */
    @GET("call/history/")
    @Headers("X-ApiVersion: 3")
    public suspend fun getHistoryOlderThan(
        @Query("filteredUserId") filteredUserId: String?,
        @Query("fromId")fromId: String,
        @Query("filterDirection") filterDirection: String,
    ): Response<List<RemoteCallLog>>

    @GET("call/history/")
    @Headers("X-ApiVersion: 3")
    public suspend fun getHistoryNewerThan(
        @Query("filteredUserId") filteredUserId: String?,
        @Query("fromId")fromId: String,
        @Query("filterDirection") filterDirection: String,
    ): Response<List<RemoteCallLog>>
}
