/*
 * Declares the room endpoints as a Retrofit interface whose implementation Retrofit generates,
 * with RemoteRoomService as its caller. Each method suspends and returns a Retrofit Response, so
 * non-2xx statuses come back as a value rather than an exception. Endpoints without a payload use
 * Response<Void>. Paths are relative to the base URL of the Retrofit instance.
 */
package app.room.remote

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import uk.co.prilano.horizon.data.remote.entities.room.GuestLinkRS
import uk.co.prilano.horizon.data.remote.entities.room.JoinConferenceRS
import uk.co.prilano.horizon.data.remote.entities.room.JoinRoomRS
import uk.co.prilano.horizon.data.remote.entities.room.ParticipantRS
import uk.co.prilano.horizon.data.remote.entities.room.RecentRoomsRS
import uk.co.prilano.horizon.data.remote.entities.room.RoomHistoryRS
import uk.co.prilano.horizon.data.remote.services.room.service.RoomAccessResponseRQ

interface RoomApi {

    /**
     * To request access to the contact's room.
     */
    @POST("person/{personId}/room/request_access")
    suspend fun requestAccessToRoom(
        @Path(value = "personId", encoded = true) personId: String
    ): Response<Void>

    @GET("rooms")
    suspend fun getRecentRooms(): Response<RecentRoomsRS>

    @GET("room/{roomId}/history")
    suspend fun getRoomHistory(@Path(value = "roomId", encoded = true) roomId: String): Response<RoomHistoryRS>

    /**
     * Only this method and joinOwnRoom send the X-ApiVersion: 2 header, and both decode their
     * response into JoinRoomRS.
     */
    @Headers("X-ApiVersion: 2")
    @PUT("person/{contactId}/room")
    suspend fun joinContactsRoom(
        @Path(value = "contactId", encoded = true) contactId: String
    ): Response<JoinRoomRS>

    @POST("conferences/{threadId}/join")
    suspend fun joinConference(
        @Path(value = "threadId", encoded = true) threadId: String,
    ): Response<JoinConferenceRS>

    @DELETE("user/room")
    suspend fun leaveOwnRoom(): Response<Void>

    @Headers("X-ApiVersion: 2")
    @PUT("user/room")
    suspend fun joinOwnRoom(): Response<JoinRoomRS>

    @GET("user/room/guest")
    suspend fun getGuestLink(): Response<GuestLinkRS>

    /**
     * No body comes back, so a caller that needs the new link must fetch it again with
     * getGuestLink.
     */
    @PATCH("user/room/guest")
    suspend fun refreshGuestLink(): Response<Void>

    @DELETE("person/{contactId}/room")
    suspend fun leaveContactsRoom(
        @Path(value = "contactId", encoded = true) contactId: String,
    ): Response<Void>

    @PUT("user/room/unlock")
    suspend fun unlockOwnRoom(): Response<Void>

    @PUT("user/room/lock")
    suspend fun lockOwnRoom(): Response<Void>

    /**
     * The entire relative URL comes from the caller, and encoded = true keeps its slashes as path
     * separators. The body is serialised by the Retrofit converter.
     */
    @POST("{path}")
    suspend fun respondToRoomAccessRequest(
        @Path(value = "path", encoded = true) path: String,
        @Body body: RoomAccessResponseRQ
    ): Response<Void>

    /**
     * The body is a bare list, and callStatus becomes the callStatus query parameter.
     */
    @GET("conferences/{threadId}/participants")
    suspend fun getParticipants(
        @Path(value = "threadId", encoded = true) threadId: String,
        @Query("callStatus") callStatus: String,
    ): Response<List<ParticipantRS>>
}
