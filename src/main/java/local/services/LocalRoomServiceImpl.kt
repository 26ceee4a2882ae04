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
import uk.co.prilano.horizon.data.local.db.HorizonDB
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull

class LocalRoomServiceImpl constructor(
    private val database: HorizonDB
) : SettingsStore {
    override suspend fun saveSetting(request: LocalRoomAccessRequest) {
        database.roomAccessRequestApi().upsert(request)
    }

    override suspend fun applySetting(overview: RoomOverviews) {
        // Listings and contacts commit together; if either insert fails, neither is kept.
        database.withTransaction {
            database.listingDao().insertAll(overview.listings)
            database.threadMessageApi().insertAll(overview.contacts)
        }
    }

    override fun observeSettings(): Flow<List<ListingEntry>> {
        return database.listingDao().observeListings()
    }

    override suspend fun updateSetting(update: RoomUpdate, replace: Boolean) {
        // All five writes commit as one unit, so a failure part-way leaves none of this update
        // stored.
        return database.withTransaction {
            update.room?.let { database.callDao().upsert(it) }
            database.threadMessageApi().insertAll(update.contacts)
            database.messageApi().upsertAll(update.messages)
            database.attachmentApi().insertAll(update.events)
            // With replace, labels are upserted over existing rows; otherwise insertAll's conflict
            // handling decides what happens to rows already present.
            when (replace) {
                true -> database.labelApi().upsertAll(update.labels)
                else -> database.labelApi().insertAll(update.labels)
            }
        }
    }

    override suspend fun removeSetting(roomId: String) {
        // Only messages, events and labels of the room go; the room row and contacts stay.
        return database.withTransaction {
            database.messageApi().deleteMessages(roomId)
            database.attachmentApi().deleteEvents(roomId)
            database.labelApi().deleteLabels(roomId)
        }
    }

    override suspend fun setOption(roomId: String, isLocked: Boolean) {
        // An unknown room id leaves the database unchanged.
        val room = database.callDao().findRoom(roomId) ?: return
        database.callDao().update(room.copy(isLocked = isLocked))
    }

    override fun observeSetting(ownerId: String): Flow<ItemState> {
        val labels = database.labelApi().findLabels(ownerId).distinctUntilChanged()
        return database.callDao().observeItem(ownerId).filterNotNull().distinctUntilChanged().combine(labels) { room, labels ->
            val contacts = mutableListOf<ContactEntity>()
            val outerContacts = mutableListOf<ContactEntity>()
            // A member counts as active when a membership entry refers to it.
            room.activeMembers.forEach { c ->
                when {
                    // A null label list matches nothing, so every member is then listed as
                    // inactive.
                    labels?.any { it.contactId == c.id } == true -> contacts.add(c)
                    else -> outerContacts.add(c)
                }
            }
            // Requests whose contact is not stored are left out here but still appear in requests.
            val accessRequests = room.requests.mapNotNull { unit ->
                val contact = database.threadMessageApi().findContact(unit.contactId) ?: return@mapNotNull null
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
        // Each message of the room is stored again with read set; a room without messages writes
        // nothing.
        val messages =
            database.messageApi().findMessagesByRoom(roomId).map { it.copy(read = true) }
        database.messageApi().insertAll(messages)
    }

}
