/*
 * Bundles the mappers that the room mapping classes share and offers one entry point for each
 * conversion. Each entry point creates a single-use mapping object with itself as the mapper
 * source and returns its map() result. Remote bodies are wrapped in ApiResult.Success first,
 * because JoinRoomMapping and RecentRoomsRsMapping accept only that type.
 */
package app.room.mapper

import app.data.local.RoomOverviews
import app.data.local.RoomUpdate
import app.data.model.ContactEntity
import app.data.model.ItemState
import app.data.model.LocalRoom
import app.data.result.ApiResult
import app.mappers.AccessMapper
import app.mappers.ConferenceMapper
import app.mappers.CurrentUserMapper
import app.mappers.MembershipMapper
import app.mappers.ParticipantMapper
import app.mappers.RoomMapper
import kotlinx.coroutines.CoroutineDispatcher
import uk.co.prilano.horizon.data.remote.entities.room.JoinRoomRS
import uk.co.prilano.horizon.data.remote.entities.room.RecentRoomsRS
import uk.co.prilano.horizon.data.remote.entities.room.RoomHistoryRS
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Room

class RoomMappers(
    val roomMapper: RoomMapper,
    val contactMapper: CurrentUserMapper,
    val participantMapper: ParticipantMapper,
    val conferenceMapper: ConferenceMapper,
    val membershipMapper: MembershipMapper,
    val accessMapper: AccessMapper,
    val clock: CoroutineDispatcher
) {
    /**
     * dispatcher and session return the same instances as clock and contactMapper.
     */
    val dispatcher: CoroutineDispatcher get() = clock

    /** The signed-in user's view of the contacts: which one is the user, and each as the app shows it. */
    val session: CurrentUserMapper get() = contactMapper

    fun toJoinedRoomData(body: JoinRoomRS): RoomUpdate = JoinRoomMapping(ApiResult.Success(body), this).map()

    /**
     * Argument order differs between the mapping constructors, with mappers first here and second
     * in LocalRoomDetailsMapping, so match each signature when calling.
     */
    fun toOwnRoom(room: LocalRoom, owner: ContactEntity): Room = LocalRoomMapping(this, owner, room).map()

    fun toContactsRoom(room: LocalRoom, contact: Contact): Room = LocalContactRoomMapping(this, room, contact).map()

    /**
     * Unlike the other conversions, toRoom depends on the current clock, so the same details give
     * fewer access requests when they are mapped later.
     */
    fun toRoom(details: ItemState, owner: ContactEntity): Room = LocalRoomDetailsMapping(details, this, owner).map()

    fun toRecentRoomsData(body: RecentRoomsRS): RoomOverviews = RecentRoomsRsMapping(ApiResult.Success(body), this).map()

    fun toRoomHistoryData(history: RoomHistoryRS, roomId: String): RoomUpdate = RoomHistoryMapping(history, this, roomId).map()
}
