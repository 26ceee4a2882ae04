/*
 * Extends RoomRepository with the room operations that RoomProviderImpl carries out. Most
 * RoomRepository members get default bodies here that forward to one of those operations. Members
 * typed Outcome<Nothing> pass the answer through valueless, so their callers learn only Empty or
 * Failure. An implementer supplies the operations and observeParticipantCount, and the repository
 * side follows from them.
 */
package app.room.mapper

import app.data.result.Outcome
import kotlinx.coroutines.flow.Flow
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Room
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess

/**
 * What RoomProviderImpl does with the room service and the local room stores. The RoomApi calls
 * the rest of the app makes are answered by these.
 */
interface RoomProvider : RoomRepository {
    suspend fun joinConference(roomId: String): Outcome<String>

    suspend fun leaveOwnRoom(): Outcome<Unit>

    suspend fun joinOwnRoom(): Outcome<Room>

    suspend fun getGuestLink(): Outcome<String>

    suspend fun refreshGuestLink(): Outcome<String>

    /**
     * Streams the room with the given id; observeRoom returns this flow unchanged.
     */
    fun getRoomUpdatesWithRoomId(roomId: String): Flow<Room>

    suspend fun lockOwnRoom(): Outcome<Unit>

    suspend fun unlockOwnRoom(): Outcome<Unit>

    suspend fun getParticipants(roomId: String): Outcome<List<RoomParticipant>>

    suspend fun respondToRoomAccessRequest(invite: RoomRequestAccess, accept: Boolean): Outcome<Unit>

    suspend fun updateRoom(room: Room, locked: Boolean): Outcome<Unit>

    suspend fun requestAccessToRoom(contact: Contact): Outcome<Unit>

    suspend fun updateRecentRooms(): Outcome<Boolean>

    suspend fun leaveContactsRoom(contact: Contact): Outcome<Unit>

    /** Two minutes after the call, the access requests that have expired are deleted. */
    suspend fun startRoomExpiryTimer()

    suspend fun joinContactsRoom(contact: Contact): Outcome<Room>

    suspend fun updateRoomHistory(roomTag: String)

    /**
     * An overload of respondToRoomAccessRequest, told apart from the other only by its three
     * parameter types; updateRoomSettings forwards to it.
     */
    suspend fun respondToRoomAccessRequest(videoId: String, roomId: String, isFavorite: Boolean): Outcome<Unit>

    suspend fun getRoomRequestIDs(): Outcome<List<String>>

    /**
     * Redeclared without a body, so unlike the members below it has no default here.
     */
    override fun observeParticipantCount(): Flow<Int>

    override fun observeRoom(roomId: String): Flow<Room> = getRoomUpdatesWithRoomId(roomId)

    /**
     * Runs joinOwnRoom on every call; nothing here keeps the room between calls.
     */
    override suspend fun getCurrentRoom(): Outcome<Room> = joinOwnRoom()

    override suspend fun fetchRoomId(): Outcome<String> = refreshGuestLink()

    override suspend fun isRecordingEnabled(): Outcome<Boolean> = updateRecentRooms()

    override suspend fun fetchRoomTitle(): Outcome<String> = getGuestLink()

    override suspend fun fetchContactRoom(contact: Contact): Outcome<Room> = joinContactsRoom(contact)

    override suspend fun fetchInviteLink(roomId: String): Outcome<String> = joinConference(roomId)

    /**
     * Success(Unit) and Empty both come back as Empty; a Failure comes back unchanged.
     */
    override suspend fun refreshRooms(): Outcome<Nothing> = unlockOwnRoom().valueless()

    override suspend fun endRoom(): Outcome<Nothing> = leaveOwnRoom().valueless()

    override suspend fun updateAccess(request: RoomRequestAccess, granted: Boolean): Outcome<Nothing> =
        respondToRoomAccessRequest(request, granted).valueless()

    override suspend fun updateRoomSettings(name: String, description: String, isLocked: Boolean): Outcome<Nothing> =
        respondToRoomAccessRequest(name, description, isLocked).valueless()

    override suspend fun setRoomLocked(room: Room, isLocked: Boolean): Outcome<Nothing> =
        updateRoom(room, isLocked).valueless()

    override suspend fun inviteContact(contact: Contact): Outcome<Nothing> = requestAccessToRoom(contact).valueless()

    override suspend fun removeContact(contact: Contact): Outcome<Nothing> = leaveContactsRoom(contact).valueless()

    /**
     * Returns whatever updateRoomHistory returns, which is Unit.
     */
    override suspend fun removeRoomTag(tag: String) = updateRoomHistory(tag)

    override suspend fun fetchRoomTags(): Outcome<List<String>> = getRoomRequestIDs()

    override suspend fun fetchParticipants(roomId: String): Outcome<List<RoomParticipant>> = getParticipants(roomId)

    /**
     * clearHistory and resetRoomState both start the same expiry timer.
     */
    override suspend fun clearHistory() = startRoomExpiryTimer()

    override suspend fun resetRoomState() = startRoomExpiryTimer()

    override suspend fun leaveRoom(): Outcome<Nothing> = lockOwnRoom().valueless()

    /**
     * The Boolean outcome of updateRecentRooms is dropped, so this returns normally even when the
     * update failed.
     */
    override suspend fun refreshRecentRooms() {
        updateRecentRooms()
    }
}

/** These calls answer Empty or Failure only: the same outcome with no value type. */
private fun Outcome<Unit>.valueless(): Outcome<Nothing> = this as? Outcome.Failure ?: Outcome.Empty
