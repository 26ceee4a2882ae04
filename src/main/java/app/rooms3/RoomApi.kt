/*
 * Suspend contract for the remote room service. Each call wraps its response in ApiResult, with
 * Void where no body is returned. It covers listing, history and deletion of rooms, joining rooms
 * and conferences, leaving, locking and closing, guest links and participants.
 */
package app.rooms3

import app.data.result.ApiResult
import uk.co.prilano.horizon.data.remote.entities.room.GuestLinkRS
import uk.co.prilano.horizon.data.remote.entities.room.JoinConferenceRS
import uk.co.prilano.horizon.data.remote.entities.room.JoinRoomRS
import uk.co.prilano.horizon.data.remote.entities.room.ParticipantRS
import uk.co.prilano.horizon.data.remote.entities.room.RecentRoomsRS
import uk.co.prilano.horizon.data.remote.entities.room.RoomHistoryRS

interface RoomApi {

    suspend fun deleteRoom(roomId: String): ApiResult<Void>

    suspend fun getRecentRooms(): ApiResult<RecentRoomsRS>

    suspend fun getRoomHistory(roomId: String): ApiResult<RoomHistoryRS>

    suspend fun joinRoom(roomId: String): ApiResult<JoinRoomRS>

    suspend fun joinConference(id: String): ApiResult<JoinConferenceRS>

    /**
     * leaveRoom, getCurrentRoom, getGuestLink, endConference, unlockRoom and closeRoom take no
     * room id.
     */
    suspend fun leaveRoom(): ApiResult<Void>

    suspend fun getCurrentRoom(): ApiResult<JoinRoomRS>

    suspend fun getGuestLink(): ApiResult<GuestLinkRS>

    suspend fun endConference(): ApiResult<Void>

    suspend fun lockRoom(roomId: String): ApiResult<Void>

    /**
     * Takes the lock state as a parameter, unlike lockRoom and unlockRoom.
     */
    suspend fun setRoomLocked(roomId: String, locked: Boolean): ApiResult<Void>

    suspend fun unlockRoom(): ApiResult<Void>

    suspend fun closeRoom(): ApiResult<Void>

    suspend fun getParticipants(id: String): ApiResult<List<ParticipantRS>>

}
