/*
 * Adapts a remote room API and several local stores to the RoomProvider interface, turning raw
 * ApiResult responses into Outcome values. Most network methods share one pattern: the expected
 * Success or Empty response becomes an Outcome, and anything else is logged through logFailure and
 * returned as Outcome.Failure(). The join methods write mapped response data into roomStore before
 * building the domain Room, so collectors of getRoomUpdatesWithRoomId also see the joined room.
 * Flow methods wrap store flows in small Flow and FlowCollector classes that map each stored value
 * to domain objects when it is emitted.
 */
package app.room.mapper

import app.data.model.ItemState
import app.data.model.Listing
import app.data.model.ListingEntry
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import app.favorites2.AddressStore
import app.favorites2.CounterStore
import app.favorites2.SettingsStore
import timber.log.Timber
import app.call.model.AccountType
import app.room.RoomApi3
import app.data.result.ApiResult
import app.data.result.Outcome
import uk.co.prilano.horizon.data.remote.entities.room.GuestLinkRS
import uk.co.prilano.horizon.data.remote.entities.room.JoinConferenceRS
import uk.co.prilano.horizon.domain.entities.ApiErrorBody
import uk.co.prilano.horizon.domain.entities.GetGuestLinkError
import uk.co.prilano.horizon.domain.entities.GetParticipantsError
import uk.co.prilano.horizon.domain.entities.GetRecentRoomsError
import uk.co.prilano.horizon.domain.entities.GetRoomHistoryError
import uk.co.prilano.horizon.domain.entities.JoinConferenceError
import uk.co.prilano.horizon.domain.entities.JoinContactsRoomError
import uk.co.prilano.horizon.domain.entities.JoinOwnRoomError
import uk.co.prilano.horizon.domain.entities.LeaveContactsRoomError
import uk.co.prilano.horizon.domain.entities.LeaveOwnRoomError
import uk.co.prilano.horizon.domain.entities.LockOwnRoomError
import uk.co.prilano.horizon.domain.entities.RefreshGuestLinkError
import uk.co.prilano.horizon.domain.entities.RequestAccessToRoomError
import uk.co.prilano.horizon.domain.entities.RespondToRoomAccessRequestError
import uk.co.prilano.horizon.domain.entities.UnlockOwnRoomError
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Room
import uk.co.prilano.horizon.domain.entities.core.RoomOverview
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess

/**
 * roomStore holds room, recent-room and history data. cleanup holds access requests, expiry
 * cleanup and a count. roomLookup resolves a member id to an address.
 */
class RoomProviderImpl(
    val remote: RoomApi3,
    val roomStore: SettingsStore,
    val mappers: RoomMappers,
    val cleanup: CounterStore,
    val roomLookup: AddressStore
) : RoomProvider {

    /**
     * distinctUntilChanged drops a list equal to the previous one, so unchanged data is not mapped
     * and emitted again; the mapping itself runs in RecentRoomsCollector on each collection.
     */
    fun getRecentRoomsUpdates(): Flow<List<RoomOverview>> {
        val flow = roomStore.observeRecentRooms().distinctUntilChanged()
        return RecentRoomsFlow(flow, this)
    }

    override suspend fun joinConference(roomId: String): Outcome<String> {
        val resp = remote.joinConference(roomId)
        if (resp is ApiResult.Success) {
            // The body is cast to JoinConferenceRS, so a Success carrying another body type throws
            // ClassCastException instead of returning Failure.
            return Outcome.Success((resp.body as JoinConferenceRS).host)
        }
        resp.logFailure(JoinConferenceError(resp.toString()))
        return Outcome.Failure()
    }

    override suspend fun leaveOwnRoom(): Outcome<Unit> {
        val resp = remote.leaveOwnRoom()
        // Only ApiResult.Empty counts as success here; a Success with a body falls through and is
        // treated as a failure, as in lockOwnRoom, unlockOwnRoom, requestAccessToRoom and
        // leaveContactsRoom.
        if (resp is ApiResult.Empty) {
            return Outcome.Empty
        }
        resp.logFailure(LeaveOwnRoomError(resp.toString()))
        return Outcome.Failure()
    }

    override suspend fun joinOwnRoom(): Outcome<Room> {
        val resp = remote.joinOwnRoom()
        if (resp !is ApiResult.Success) {
            resp.logFailure(JoinOwnRoomError(resp.toString()))
            return Outcome.Failure()
        }
        val roomData = withContext(mappers.dispatcher) { mappers.toJoinedRoomData(resp.body) }
        // The joined data is stored before the owner and room checks below, so a later Failure
        // return still leaves the store updated.
        roomStore.updateSetting(roomData, false)

        val ownerId = resp.body.owner.id
        // The owner must be resolvable through roomLookup; if it is not, the call fails even
        // though the API call succeeded.
        val owner = roomLookup.findAddress(ownerId) ?: return Outcome.Failure()
        val room = roomData.room ?: return Outcome.Failure()
        // Mapping runs on mappers.dispatcher rather than on the caller's context.
        val mapped = withContext(mappers.dispatcher) { mappers.toOwnRoom(room, owner) }
        return Outcome.Success(mapped)
    }

    override suspend fun getGuestLink(): Outcome<String> {
        val resp = remote.getGuestLink()
        if (resp is ApiResult.Success) {
            return Outcome.Success((resp.body as GuestLinkRS).url)
        }
        resp.logFailure(GetGuestLinkError(resp.toString()))
        return Outcome.Failure()
    }

    override suspend fun refreshGuestLink(): Outcome<String> {
        val refresh = remote.refreshGuestLink()
        // The refresh result only decides what is logged and never changes the return value; a
        // failed refresh can still return whatever link getGuestLink then yields.
        if (refresh is ApiResult.Success || refresh == ApiResult.Empty) {
            val logger = Timber
            // Timber.tag applies only to the next log call made on the same thread, so the tag is
            // set right before each message.
            logger.tag("RoomProvider")
            logger.i("GuestLink refreshed")
        } else if (refresh is ApiResult.ApiError || refresh is ApiResult.NetworkError ||
            refresh is ApiResult.UnknownError
        ) {
            refresh.logFailure(RefreshGuestLinkError(refresh.toString()))
        }

        // The link is always fetched again after the refresh attempt, and its result alone decides
        // Success or Failure.
        val resp = remote.getGuestLink()
        if (resp is ApiResult.Success) {
            return Outcome.Success((resp.body as GuestLinkRS).url)
        }
        resp.logFailure(GetGuestLinkError(resp.toString()))
        return Outcome.Failure()
    }

    override fun getRoomUpdatesWithRoomId(roomId: String): Flow<Room> {
        // Null values from the store are dropped, so collectors only receive stored ItemState
        // values for this id.
        val flow = roomStore.observeSetting(roomId).filterNotNull()
        return RoomUpdatesFlow(flow, this)
    }

    override suspend fun removeParticipant(videoId: String) {
        roomStore.removeSetting(videoId)
    }

    override suspend fun lockOwnRoom(): Outcome<Unit> {
        val resp = remote.lockOwnRoom()
        if (resp is ApiResult.Empty) {
            return Outcome.Empty
        }
        resp.logFailure(LockOwnRoomError(resp.toString()))
        return Outcome.Failure()
    }

    override suspend fun deleteRoom(videoId: String) {
        roomStore.clearSetting(videoId)
    }

    override suspend fun unlockOwnRoom(): Outcome<Unit> {
        val resp = remote.unlockOwnRoom()
        if (resp is ApiResult.Empty) {
            return Outcome.Empty
        }
        resp.logFailure(UnlockOwnRoomError(resp.toString()))
        return Outcome.Failure()
    }

    override suspend fun getParticipants(roomId: String): Outcome<List<RoomParticipant>> {
        val resp = remote.getParticipants(roomId)
        if (resp is ApiResult.Success) {
            val mapped = resp.body.map {
                RoomParticipant(
                    id = it.id,
                    externalId = it.externalId,
                    displayName = it.displayName,
                    isSelfContact = mappers.session.currentUserId() == it.externalId
                )
            }
            return Outcome.Success(mapped)
        }
        resp.logFailure(GetParticipantsError(resp.toString()))
        return Outcome.Failure()
    }

    override suspend fun respondToRoomAccessRequest(invite: RoomRequestAccess, accept: Boolean): Outcome<Unit> {
        val resp = remote.respondToRoomAccessRequest(invite.acceptHref, accept)
        // Only an empty response counts as accepted. A response with a body is treated as failure,
        // and the request is not deleted.
        if (resp !is ApiResult.Empty) {
            resp.logFailure(RespondToRoomAccessRequestError(resp.toString()))
            return Outcome.Failure()
        }
        // Deleted by the contact id, while the other overload deletes by roomId.
        cleanup.deleteRequest(invite.contact.id)
        return Outcome.Empty
    }

    /**
     * Only the locked flag is written to the local store, with no network call, and the result is
     * always Outcome.Empty.
     */
    override suspend fun updateRoom(room: Room, locked: Boolean): Outcome<Unit> {
        roomStore.setOption(room.id, locked)
        return Outcome.Empty
    }

    override suspend fun requestAccessToRoom(contact: Contact): Outcome<Unit> {
        val resp = remote.requestAccessToRoom(contact.id)
        if (resp is ApiResult.Empty) {
            return Outcome.Empty
        }
        resp.logFailure(RequestAccessToRoomError(resp.toString()))
        return Outcome.Failure()
    }

    override suspend fun updateRecentRooms(): Outcome<Boolean> {
        val resp = remote.getRecentRooms()
        if (resp is ApiResult.Success) {
            val mapped = withContext(mappers.dispatcher) { mappers.toRecentRoomsData(resp.body) }
            // The mapped data is stored even when it holds no listings. For example, three
            // listings return Success(true), while an empty list stores the empty data and returns
            // Success(false).
            roomStore.applySetting(mapped)
            return Outcome.Success(mapped.listings.isNotEmpty())
        }
        resp.logFailure(GetRecentRoomsError(resp.toString()))
        return Outcome.Failure()
    }

    override suspend fun leaveContactsRoom(contact: Contact): Outcome<Unit> {
        val resp = remote.leaveContactsRoom(contact.id)
        if (resp is ApiResult.Empty) {
            return Outcome.Empty
        }
        resp.logFailure(LeaveContactsRoomError(resp.toString()))
        return Outcome.Failure()
    }

    override suspend fun startRoomExpiryTimer() {
        val logger = Timber
        logger.tag("RoomProvider")
        logger.d(
            "Starting countdown until deleting expired items"
        )
        // Two minutes
        delay(120000L)
        cleanup.deleteAllThatHaveExpired()
    }

    override suspend fun joinContactsRoom(contact: Contact): Outcome<Room> {
        val resp = remote.joinContactsRoom(contact.id)
        if (resp !is ApiResult.Success) {
            val failure = resp
            if (failure is ApiResult.ApiError) {
                // Error codes for a missing permission and a room that was not created
                when (failure.body) {
                    is ApiErrorBody.RoomNoPermission -> return Outcome.Failure(7)
                    is ApiErrorBody.RoomNotCreated -> return Outcome.Failure(8)
                    else -> Unit
                }
            }
            // Reached for NetworkError, UnknownError and any ApiError whose body is not one of the
            // two handled cases; those two return coded failures without logging.
            resp.logFailure(JoinContactsRoomError(resp.toString()))
            return Outcome.Failure()
        }
        val roomData = withContext(mappers.dispatcher) { mappers.toJoinedRoomData(resp.body) }
        roomStore.updateSetting(roomData, false)
        // Unlike joinOwnRoom, there is no owner lookup, because the given contact is passed to the
        // mapper.
        val room = roomData.room ?: return Outcome.Failure()
        val mapped = withContext(mappers.dispatcher) { mappers.toContactsRoom(room, contact) }
        return Outcome.Success(mapped)
    }

    override suspend fun respondToRoomAccessRequest(
        videoId: String,
        roomId: String,
        isFavorite: Boolean
    ): Outcome<Unit> {
        // videoId goes where the other overload passes invite.acceptHref, and isFavorite is used
        // as the accept flag.
        val resp = remote.respondToRoomAccessRequest(videoId, isFavorite)
        // Same rule as the other overload: only an empty response deletes the request.
        if (resp !is ApiResult.Empty) {
            resp.logFailure(RespondToRoomAccessRequestError(resp.toString()))
            return Outcome.Failure()
        }
        cleanup.deleteRequest(roomId)
        return Outcome.Empty
    }

    override suspend fun clearCache() {
        // Runs the same purge as startRoomExpiryTimer, but right away.
        cleanup.deleteAllThatHaveExpired()
    }

    override suspend fun updateRoomHistory(roomTag: String) {
        val resp = remote.getRoomHistory(roomTag)
        if (resp !is ApiResult.Success) {
            // An Empty history response is a silent no-op, while other failures are logged.
            if (resp !is ApiResult.Empty) {
                resp.logFailure(GetRoomHistoryError(resp.toString()))
            }
            return
        }

        val history = resp.body
        val mapped = withContext(mappers.dispatcher) { mappers.toRoomHistoryData(history, roomTag) }
        // Passes true where the join methods pass false when storing data.
        roomStore.updateSetting(mapped, true)
    }

    override suspend fun getRoomRequestIDs(): Outcome<List<String>> {
        // Always succeeds, with an empty list when there are no requests.
        val tags = cleanup.getAllRequests().map {
            it.accessRequestId
        }
        return Outcome.Success(tags)
    }

    // Network errors are not logged
    fun ApiResult<*>.logFailure(cause: Exception) {
        // Each caller builds cause from resp.toString(), so the logged exception message contains
        // the response's string form.
        if (this !is ApiResult.NetworkError) {
            val logger = Timber
            logger.tag("RoomProvider")
            logger.e(cause)
        }
    }

    override fun observeParticipantCount(): Flow<Int> {
        return cleanup.observeCount()
    }

    /**
     * Each collect call subscribes to the parent store flow again and wraps the downstream
     * collector, so the mapping runs separately for every collector.
     */
    class RoomUpdatesFlow(
        val parent: Flow<ItemState>,
        val client: RoomProviderImpl
    ) : Flow<Room> {
        override suspend fun collect(collector: FlowCollector<Room>) {
            parent.collect(RoomUpdatesCollector(collector, client))
        }
    }

    /**
     * Like RoomUpdatesFlow, this is cold, and the store flow is only collected while a collector
     * is active.
     */
    class RecentRoomsFlow(
        val parent: Flow<List<ListingEntry>>,
        val client: RoomProviderImpl
    ) : Flow<List<RoomOverview>> {
        override suspend fun collect(collector: FlowCollector<List<RoomOverview>>) {
            parent.collect(RecentRoomsCollector(collector, client))
        }
    }

    class RecentRoomsCollector(
        val local: FlowCollector<List<RoomOverview>>,
        val client: RoomProviderImpl
    ) : FlowCollector<List<ListingEntry>> {
        override suspend fun emit(result: List<ListingEntry>) {
            // Entries map one to one and keep their order. For example, a CHAT entry followed by a
            // CONFERENCE entry gives two overviews typed PERSONAL then BUSINESS.
            val overview = result.map {
                val contact = client.mappers.session.findContact(it.contact)
                val entry = it.listing
                RoomOverview(
                    owner = contact,
                    dateTime = entry.date,
                    type = when (entry.type) {
                        Listing.CHAT -> AccountType.PERSONAL
                        Listing.CONFERENCE -> AccountType.BUSINESS
                        else -> throw NoWhenBranchMatchedException()
                    }
                )
            }
            local.emit(overview)
        }
    }

    class RoomUpdatesCollector(
        val local: FlowCollector<Room>,
        val client: RoomProviderImpl
    ) : FlowCollector<ItemState> {
        override suspend fun emit(result: ItemState) {
            // The owner is taken from the room's member lists, else looked up
            val participant = (result.activeMembers + result.inactiveMembers).firstOrNull {
                it.id == result.room.ownerId
            } ?: client.roomLookup.findAddress(result.room.ownerId)
            // If neither the member lists nor roomLookup yields the owner, the update is skipped
            // silently and nothing is emitted or logged.
            val room = if (participant == null) {
                null
            } else {
                val mappers = client.mappers
                withContext(mappers.dispatcher) { mappers.toRoom(result, participant) }
            }
            if (room != null) {
                local.emit(room)
            }
        }
    }

    /**
     * Delegates to getRecentRoomsUpdates, so each call builds a new flow over the store.
     */
    override fun getRecentRoomsFlow(): Flow<List<RoomOverview>> = getRecentRoomsUpdates()

    companion object
}
