/*
 * Builds the cache of one chat group's history by passing StoreFactory.create four collaborators:
 * a two-way row mapping, a remote page source, local repository functions and the GROUP store
 * type. Each remote history page is mapped into ChatHistoryData, which the repository stores
 * through setSynced with true. Stored rows are read back and wrapped as SyncItem.ContentItem
 * entries keyed by id and received time. The repository's fourth function is
 * UnusedBuildStub.invocation, which throws WrongUsageException when called.
 */
package callhistory

import app.chat.rows.ConversionRemoteResponse
import app.chat.rows.SyncItem
import app.connectivity.InternetStateProvider
import history.ChatHistoryData
import app.data.model.ContactEntity
import app.data.model.LocalEvent
import app.data.model.LocalGroup
import app.data.model.LocalGroupCrossRef
import app.data.model.LocalGroupEvent
import app.data.model.LocalGroupItem
import app.data.model.LocalGroupMessage
import app.data.model.LocalMessage
import app.favorites2.LocalDataStore
import app.group.remote.GroupApi
import app.stores.convertors.ConversionContext
import app.sync.store.DataStoreSyncFunctions
import app.sync.store.RelativePageSource
import app.utils.fromUtc
import data.repository.EntityCache
import data.repository.StoreFactory
import data.repository.StoreType
import data.repository.SyncRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent
import uk.co.prilano.horizon.data.remote.entities.group.GroupHistoryRS
import uk.co.prilano.horizon.data.remote.entities.group.MembershipChangeRemoteGroupEvent
import uk.co.prilano.horizon.data.remote.entities.group.ScreenShareGroupEvent
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.GroupEvent
import uk.co.prilano.horizon.domain.entities.core.GroupItem
import uk.co.prilano.horizon.domain.entities.core.GroupMessage

/**
 * Holds the dispatcher, connectivity provider, remote group API, local store and mappers that
 * every cache built here shares.
 */
class ChatGroupDataStoreBuilder(
    val session: CoroutineDispatcher,
    val clock: InternetStateProvider,
    val historyRepository: GroupApi,
    val localStore: LocalDataStore,
    val mapper: ConversionContext
) {

    /**
     * Each call creates a new cache keyed by group.id, running in the given scope; the group's id,
     * creation date and name fill the LocalGroup row of every mapped page.
     */
    fun build(scope: CoroutineScope, group: Group): EntityCache<GroupItem> {

        return StoreFactory.create(
            group.id,
            clock,
            scope,
            session,
            DataStoreSyncFunctions(
                localMappingFrom@{ remote: GroupHistoryRS ->
                    val local = LocalGroup(id = group.id, createdDate = group.createdDate, name = group.name)
                    // Collected per page, so each remote page maps on its own; contacts may hold
                    // repeats until the distinct() calls below.
                    val contacts = mutableListOf<ContactEntity>()
                    val messages = mutableListOf<LocalMessage>()
                    val events = mutableListOf<LocalEvent>()
                    // Every entry adds its sender as a contact, including screen-share entries
                    // that add nothing else.
                    remote.payload.forEach {
                        contacts.add(mapper.contactMapper.toEntity(it.sender))
                        when (val event = it.event) {
                            is ChatRemoteGroupEvent -> {
                                // Remote group messages are stored as already confirmed and synced
                                // but unread, with no recipient or room because they belong to the
                                // group.
                                messages.add(
                                    LocalMessage(
                                        messageId = it.id,
                                        senderId = it.sender.id,
                                        recipientId = null,
                                        groupId = group.id,
                                        roomId = null,
                                        content = event.meta.message,
                                        received = it.date,
                                        confirmed = true,
                                        synced = true,
                                        read = false
                                    )
                                )
                            }
                            is MembershipChangeRemoteGroupEvent -> {
                                // The affected member is stored as a contact as well, so both
                                // sides of the membership change have a row.
                                contacts.add(mapper.contactMapper.toEntity(event.meta.person))
                                events.add(
                                    LocalEvent(
                                        id = it.id,
                                        received = it.date,
                                        groupId = group.id,
                                        roomId = null,
                                        senderId = it.sender.id,
                                        receiverId = event.meta.person.id,
                                        action = event.meta.action,
                                        synced = true
                                    )
                                )
                            }
                            // Screen share events are skipped.
                            is ScreenShareGroupEvent -> {}
                        }
                    }
                    // One cross-ref per collected contact, so a sender seen three times gives
                    // three refs; refs.distinct() then keeps one as far as the equals of
                    // LocalGroupCrossRef allows.
                    val refs = contacts.map { LocalGroupCrossRef(local.id, it.id, false) }
                    // More pages follow only when the pagination block exists and has a next
                    // value; a missing pagination block also means none.
                    val more = remote.meta.pagination?.next != null
                    val data = ChatHistoryData(
                        listOf(local),
                        refs.distinct(),
                        contacts.distinct(),
                        messages,
                        events
                    )
                    // The flag is true when the page gave at least one message or event, so a page
                    // of two screen-share entries gives false even though its payload is not
                    // empty.
                    return@localMappingFrom ConversionRemoteResponse(data, more, messages.isNotEmpty() || events.isNotEmpty())
                },
                { localGroupItem: LocalGroupItem ->
                    when (localGroupItem) {
                        is LocalGroupEvent -> SyncItem.ContentItem(
                            GroupEvent(
                                id = localGroupItem.id,
                                received = localGroupItem.received.fromUtc(),
                                senderId = localGroupItem.senderId,
                                receiverId = localGroupItem.receiverId,
                                action = localGroupItem.action
                            ), localGroupItem.received.fromUtc(), localGroupItem.id
                        )
                        is LocalGroupMessage -> {
                            // Messages and events both pass the received time, converted from UTC,
                            // as the item's time and as its sort value, and the row id as its key.
                            SyncItem.ContentItem(
                                GroupMessage(
                                    id = localGroupItem.id,
                                    received = localGroupItem.received.fromUtc(),
                                    senderId = localGroupItem.senderId,
                                    content = (localGroupItem.content),
                                    read = localGroupItem.read,
                                    confirmed = localGroupItem.confirmed
                                ), localGroupItem.received.fromUtc(), localGroupItem.id
                            )
                        }
                    }
                }
            ),
            RelativePageSource(
                historyRepository::getGroupHistory,
                historyRepository::getGroupHistoryAfter
            ),
            SyncRepository.create(
                localStore::observeGroup,
                localStore::findGroupItemsBefore,
                localStore::getModifiedTime, UnusedBuildStub()::invocation, { data: ChatHistoryData -> localStore.setSynced(data, true) }, localStore::deleteGroupHistory
            ),
            StoreType.GROUP
        )
    }
}
