/*
 * Declares the room operations the app relies on. Flows observe a room, the participant count and
 * the recent rooms, and suspend calls fetch, change, end or leave rooms and manage members, access
 * requests and tags. Most results come back as Outcome, while refreshRecentRooms delivers its
 * result through the recent-rooms flow.
 */
package app.room.mapper

import app.data.result.Outcome
import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Room
import uk.co.prilano.horizon.domain.entities.core.RoomOverview
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess

interface RoomApi {
    fun observeRoom(roomId: String): Flow<Room>

    /**
     * The count is nullable, so collectors must handle a null emission.
     */
    fun observeParticipantCount(): Flow<Int?>

    suspend fun getCurrentRoom(): Outcome<Room>

    suspend fun fetchRoomId(): Outcome<String>

    suspend fun isRecordingEnabled(): Outcome<Boolean>

    suspend fun fetchRoomTitle(): Outcome<String>

    suspend fun fetchContactRoom(contact: Contact): Outcome<Room>

    suspend fun fetchInviteLink(roomId: String): Outcome<String>

    /**
     * Calls returning Outcome<Nothing> carry no success value, so callers can only learn whether
     * they succeeded.
     */
    suspend fun refreshRooms(): Outcome<Nothing>

    suspend fun endRoom(): Outcome<Nothing>

    suspend fun updateAccess(request: RoomRequestAccess, granted: Boolean): Outcome<Nothing>

    suspend fun updateRoomSettings(
        name: String,
        description: String,
        isLocked: Boolean
    ): Outcome<Nothing>

    suspend fun setRoomLocked(room: Room, isLocked: Boolean): Outcome<Nothing>

    suspend fun inviteContact(contact: Contact): Outcome<Nothing>

    suspend fun removeContact(contact: Contact): Outcome<Nothing>

    /**
     * This and the other calls below that return Unit report no Outcome, so a failure reaches the
     * caller, if at all, only as a thrown exception.
     */
    suspend fun removeRoomTag(tag: String)

    suspend fun fetchRoomTags(): Outcome<List<String>>

    suspend fun fetchParticipants(roomId: String): Outcome<List<RoomParticipant>>

    suspend fun deleteRoom(roomId: String)

    suspend fun clearHistory()

    suspend fun removeParticipant(participantId: String)

    suspend fun clearCache()

    suspend fun leaveRoom(): Outcome<Nothing>

    /** The recent rooms as stored, kept up to date. */
    fun getRecentRoomsFlow(): Flow<List<RoomOverview>>

    /** Fetches the recent rooms into the store; they reach callers through getRecentRoomsFlow. */
    suspend fun refreshRecentRooms()

    /** Clears the room access requests that have expired, two minutes from now. */
    suspend fun resetRoomState()
}
