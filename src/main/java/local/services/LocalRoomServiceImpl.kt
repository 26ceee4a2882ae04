/*
 * Stores and observes room data in the HorizonDB database through its DAOs, serving the
 * SettingsStore contract. Writes that touch several tables run inside Room's withTransaction, so
 * they commit together or not at all. observeSetting combines a room flow with that room's
 * membership flow. It sorts the room's members into active and inactive lists and pairs access
 * requests with their stored contacts.
 */
package local.services

import androidx.room.withTransaction
import app.data.local.RoomOverviews
import app.data.local.RoomUpdate
import app.data.model.ContactEntity
import app.data.model.ItemState
import app.data.model.ListingEntry
import app.data.model.LocalRoomAccessRequest
import app.data.model.LocalRoomAccessRequestWithContact
import app.favorites2.SettingsStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import uk.co.prilano.horizon.data.local.db.HorizonDB

class LocalRoomServiceImpl constructor(
    private val database: HorizonDB
) : SettingsStore {
    override suspend fun saveSetting(request: LocalRoomAccessRequest) {
        database.roomAccessRequestDao().upsert(request)
    }

    /**
     * Listings and contacts are inserted in one transaction, so a failure in either insert leaves
     * neither set stored.
     */
    override suspend fun applySetting(overview: RoomOverviews) {
        database.withTransaction {
            database.roomOverviewDao().insertAll(overview.listings)
            database.contactDao().insertAll(overview.contacts)
        }
    }

    override fun observeRecentRooms(): Flow<List<ListingEntry>> {
        return database.roomOverviewDao().observeRoomOverviews()
    }

    /**
     * The replace flag only picks upsert or insert for the member labels; contacts, messages and
     * events always use their fixed call. The room row is written only when update.room is
     * non-null.
     */
    override suspend fun updateSetting(update: RoomUpdate, replace: Boolean) {
        return database.withTransaction {
            update.room?.let { database.roomDao().upsert(it) }
            database.contactDao().insertAll(update.contacts)
            database.messageDao().upsertAll(update.messages)
            database.groupEventDao().insertAll(update.events)
            when (replace) {
                true -> database.roomMemberDao().upsertAll(update.labels)
                else -> database.roomMemberDao().insertAll(update.labels)
            }
        }
    }

    /**
     * Clears the room's messages, events and member rows together, but leaves the room row itself
     * in place.
     */
    override suspend fun removeSetting(roomId: String) {
        return database.withTransaction {
            database.messageDao().deleteMessagesByRoom(roomId)
            database.groupEventDao().deleteByRoom(roomId)
            database.roomMemberDao().deleteByRoom(roomId)
        }
    }

    override suspend fun setOption(roomId: String, isLocked: Boolean) {
        // An unknown roomId returns without writing; otherwise the stored row is copied with the
        // new lock flag and written back.
        val room = database.roomDao().getRoom(roomId) ?: return
        database.roomDao().update(room.copy(isLocked = isLocked))
    }

    /**
     * Nothing is emitted until the room row exists, because null rooms are filtered out. After
     * that, a change in either the room or its member list emits a rebuilt ItemState. For example,
     * a member with id "a" is active when some label has contactId "a", and inactive otherwise.
     */
    override fun observeSetting(ownerId: String): Flow<ItemState> {
        val labels = database.roomMemberDao().observeMembersByRoom(ownerId).distinctUntilChanged()
        return database.roomDao().observeRoom(ownerId).filterNotNull().distinctUntilChanged().combine(labels) { room, labels ->
            val contacts = mutableListOf<ContactEntity>()
            val outerContacts = mutableListOf<ContactEntity>()
            // A member counts as active when a membership entry refers to it.
            room.activeMembers.forEach { c ->
                when {
                    labels?.any { it.contactId == c.id } == true -> contacts.add(c)
                    else -> outerContacts.add(c)
                }
            }
            // Requests whose contact cannot be found are left out of populatedRequests, while
            // requests still carries every one. The contact lookups run again on each emission.
            val accessRequests = room.requests.mapNotNull { unit ->
                val contact = database.contactDao().findContact(unit.contactId) ?: return@mapNotNull null
                LocalRoomAccessRequestWithContact(unit, contact)
            }
            ItemState(
                room = room.room,
                activeMembers = contacts,
                inactiveMembers = outerContacts,
                requests = room.requests,
                populatedRequests = accessRequests,
                messages = room.messages,
                events = room.events
            )
        }
    }

    override suspend fun clearSetting(roomId: String) {
        // Each unread message of the room is stored again with read set, replacing the stored row;
        // a room without unread messages writes nothing.
        val messages =
            database.messageDao().getUnreadRoomMessages(roomId).map { it.copy(read = true) }
        database.messageDao().upsertAll(messages)
    }

}
