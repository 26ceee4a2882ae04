/*
 * Reads and writes group chat data in HorizonDB. It observes group summaries, membership and the
 * combined message and event timeline, saves synced history in one transaction, and works out the
 * latest received time. Methods that get a null group id log IdNotFoundException and return an
 * empty or default result instead of querying.
 */
package local.services

import androidx.room.withTransaction
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.mapNotNull
import app.data.model.LocalGroup
import app.data.model.LocalGroupCrossRef
import app.data.model.LocalGroupHistory
import app.data.model.LocalGroupItem
import app.data.model.LocalGroupWithMembers
import app.data.model.LocalHistoryBase
import app.data.model.LocalMessage
import app.favorites2.LocalDataStore
import history.ChatHistoryData
import timber.log.Timber
import uk.co.prilano.horizon.data.local.db.HorizonDB
import uk.co.prilano.horizon.domain.entities.GroupNotFoundException
import uk.co.prilano.horizon.domain.entities.IdNotFoundException

class LocalGroupServiceImpl(
    private val db: HorizonDB,
) : LocalDataStore {

    override fun observeAll(): Flow<List<LocalGroupHistory>> =
        db.groupDao().observeGroupSummaries()

    /**
     * A null id is logged and nothing is deleted; otherwise the group's events are removed and
     * then its messages.
     */
    override suspend fun deleteGroupHistory(id: String?) {
        if (id == null) {
            Timber.tag(TAG).e(IdNotFoundException())
            return
        }
        db.groupEventDao().deleteByParent(id)
        db.messageDao().deleteMessagesByGroup(id)
    }

    override fun observeFavorite(id: String): Flow<LocalGroupWithMembers> {
        // filterNotNull holds back emissions until the group row exists.
        val groupWithMembersFlow = db.groupDao().observeGroupWithMembers(id).filterNotNull().distinctUntilChanged()
        val activeMembersFlow = db.groupMemberDao().getCurrentMembers(id).distinctUntilChanged()
        // combine emits nothing until both the group flow and the membership flow have emitted at
        // least once.
        return combine(groupWithMembersFlow, activeMembersFlow) { groupWithMembers, activeMembers ->
            // Members with a membership row for this group are active, the rest are stranded
            val (active, stranded) = groupWithMembers.activeMembers.orEmpty().partition { member ->
                activeMembers?.any { it.contactId == member.id } == true
            }
            // Example: with members A and B and a current membership row only for A, active is [A]
            // and stranded is [B]. If the membership list is null, every member is stranded.
            LocalGroupWithMembers(groupWithMembers.group, active, stranded)
        }
    }

    override suspend fun findFavorite(id: String): LocalGroupWithMembers? {
        return db.groupDao().findGroupWithMembers(id)
    }

    override suspend fun renameFavorite(id: String, name: String) {
        // A missing group is logged and the rename is skipped.
        val group = db.groupDao().findGroup(id) ?: run {
            Timber.tag(TAG).e(GroupNotFoundException(id))
            return
        }
        // The row is rebuilt with the same id and createdDate, so only the name changes.
        db.groupDao().insert(LocalGroup(group.id, group.createdDate, name))
    }

    override suspend fun setFlagged(
        groupId: String,
        contactId: String,
        flagged: Boolean,
    ) {
        val membership = LocalGroupCrossRef(groupId, contactId, flagged)
        // Creates the membership row if it is missing, or updates its flag.
        db.groupMemberDao().upsert(membership)
    }

    override fun observeExists(
        groupId: String,
        contactId: String
    ): Flow<Boolean> {
        // A missing member row maps to false, so mapNotNull drops nothing and observers see false.
        return db.groupMemberDao().getMember(groupId, contactId).mapNotNull { it?.isCurrentMember ?: false }
    }

    override fun observeGroup(id: String?): Flow<List<LocalGroupItem>> {
        if (id == null) {
            Timber.tag(TAG).e(IdNotFoundException())
            // A null id yields a single empty list.
            return flowOf(listOf())
        }
        val messages = db.messageDao().observeRecentGroupMessages(id)
        val events = db.groupEventDao().observeRecentEvents(id)
        // Messages come first, followed by events; the combined list is not re-sorted by time.
        return combine(messages, events) { a, b -> a + b }
    }

    override suspend fun saveMessages(messages: List<LocalMessage>) {
        db.messageDao().upsertAll(messages)
    }

    override fun findGroupItemsBefore(
        id: String?,
        timestamp: LocalDateTime,
        limit: Int,
    ): List<LocalGroupItem> {
        if (id == null) {
            Timber.tag(TAG).e(IdNotFoundException())
            return emptyList()
        }
        // timestamp is read as UTC wall time. For example, one second after the epoch becomes
        // 1000 ms.
        val time = timestamp.toInstant(ZoneOffset.UTC).toEpochMilli()
        // limit applies to each query on its own, so limit 20 can return up to 40 items.
        val messages = db.messageDao().getGroupMessagesBefore(id, time, limit)
        val legacyEvents = db.groupEventDao().getEventsBefore(id, time, limit)
        return messages + legacyEvents
    }

    override suspend fun listByGroup(groupId: String): List<LocalMessage> {
        return db.messageDao().getUnreadGroupMessages(groupId)
    }

    override suspend fun setSynced(data: ChatHistoryData, merge: Boolean) {
        // Every insert runs inside one transaction, so a failure leaves none of this batch
        // written.
        db.withTransaction {
            db.groupDao().insertAll(data.groups)
            db.contactDao().insertAll(data.contacts)
            db.messageDao().insertAll(data.messages)
            db.groupEventDao().insertAll(data.events)
            // merge only decides between upsert and insert for the membership rows; the other
            // tables always use insertAll.
            if (merge) {
                db.groupMemberDao().upsertAll(data.crossRefs)
            } else {
                db.groupMemberDao().insertAll(data.crossRefs)
            }
        }
    }

    override suspend fun getModifiedTime(groupId: String?): LocalDateTime {
        if (groupId == null) {
            Timber.tag(TAG).e(IdNotFoundException())
            // The null-id fallback is device-local current time, while the fallback further down
            // is current UTC time.
            return LocalDateTime.now()
        }
        val now = LocalDateTime.now(ZoneOffset.UTC)
        val lastMessage = db.messageDao().getLastSyncedGroupTime(groupId)
        val lastEvent = db.groupEventDao().getLatestReceived(groupId)
        // Returns the later of the two times. For example, a message at 10:00 and an event at
        // 10:05 give 10:05, and equal times give the message time. The four null cases cover every
        // combination, so the else branch is never reached.
        return when {
            lastMessage == null && lastEvent == null -> now
            lastMessage != null && lastEvent == null -> lastMessage
            lastMessage == null && lastEvent != null -> lastEvent
            lastMessage != null && lastEvent != null ->
                if (lastMessage.isBefore(lastEvent)) lastEvent else lastMessage
            else -> {
                Timber.tag(TAG).w("This should not be a valid case")
                now
            }
        }
    }

    /**
     * Uses the same UTC epoch-millisecond conversion as findGroupItemsBefore.
     */
    override fun findGroupSummariesBefore(timestamp: LocalDateTime, count: Int) =
        db.groupDao().loadGroupSummaries(timestamp.toInstant(ZoneOffset.UTC).toEpochMilli(), count)

    companion object {
        private const val TAG = "LocalGroupService"
    }
}
