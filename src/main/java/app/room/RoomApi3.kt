/*
 * Declares each room service call as a suspend function returning an ApiResult. Calls on the
 * user's own room take no argument; the others name a person, contact, room, thread or path by
 * string.
 */
package app.room

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.room.GuestLinkRS
import uk.co.prilano.horizon.data.remote.entities.room.JoinConferenceRS
import uk.co.prilano.horizon.data.remote.entities.room.JoinRoomRS
import uk.co.prilano.horizon.data.remote.entities.room.ParticipantRS
import uk.co.prilano.horizon.data.remote.entities.room.RecentRoomsRS
import uk.co.prilano.horizon.data.remote.entities.room.RoomHistoryRS

/**
 * The room service's REST calls with each answer wrapped in an ApiResult (Void: no body).
 * RemoteRoomService makes them through the retrofit RoomApi.
 */
interface RoomApi3 {
    suspend fun requestAccessToRoom(personId: String): ApiResult<Void>

    suspend fun getRecentRooms(): ApiResult<RecentRoomsRS>

    suspend fun getRoomHistory(roomId: String): ApiResult<RoomHistoryRS>

    suspend fun joinContactsRoom(contactId: String): ApiResult<JoinRoomRS>

    /**
     * Takes the same thread id that getParticipants takes.
     */
    suspend fun joinConference(threadId: String): ApiResult<JoinConferenceRS>

    suspend fun leaveOwnRoom(): ApiResult<Void>

    suspend fun joinOwnRoom(): ApiResult<JoinRoomRS>

    suspend fun getGuestLink(): ApiResult<GuestLinkRS>

    suspend fun refreshGuestLink(): ApiResult<Void>

    suspend fun leaveContactsRoom(contactId: String): ApiResult<Void>

    /**
     * Takes a path rather than an id, plus accept to choose between accepting and rejecting.
     */
    suspend fun respondToRoomAccessRequest(path: String, accept: Boolean): ApiResult<Void>

    suspend fun lockOwnRoom(): ApiResult<Void>

    suspend fun unlockOwnRoom(): ApiResult<Void>

    /**
     * The only call here whose answer is a list.
     */
    suspend fun getParticipants(threadId: String): ApiResult<List<ParticipantRS>>
}
