/*
 * Builds a cache of one-to-one chat history for a single contact by passing conversion lambdas,
 * paged remote fetchers and local DAO accessors to StoreFactory. Remote pages are converted into
 * ChatHistoryData, holding messages and contacts, for local storage. Stored rows are mapped back
 * into MessageSentReceived domain items. Each call to build creates a separate store keyed by its
 * contactId.
 */
package callhistory

import history.ChatHistoryData
import app.chat.remote.ChatByUserApi
import app.chat.rows.ConversionRemoteResponse
import app.chat.rows.SyncItem
import app.connectivity.InternetStateProvider
import app.data.model.LocalMessageSentReceived
import app.favorites2.ContactDao
import app.stores.convertors.CurrentUserDetailsProvider
import app.sync.store.DataStoreSyncFunctions
import app.sync.store.RelativePageSource
import app.data.result.ApiResult
import data.repository.EntityCache
import data.repository.RemoteLocalSource
import data.repository.StoreFactory
import data.repository.StoreType
import data.repository.SyncRepository
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import uk.co.prilano.horizon.data.remote.entities.chatbyuser.ChatByUserRS
import uk.co.prilano.horizon.domain.entities.WrongUsageException
import uk.co.prilano.horizon.domain.entities.core.MessageSentReceived

/**
 * The constructor's scope is a dispatcher, separate from the CoroutineScope passed to build;
 * mapper supplies connectivity state, and messageSource supplies the current user id and the
 * contact and message mappers.
 */
class Chat121DataStoreBuilder(
    val scope: CoroutineDispatcher,
    val mapper: InternetStateProvider,
    val historyRepository: ChatByUserApi,
    val contactRepository: ContactDao,
    val messageSource: CurrentUserDetailsProvider
) {
    fun build(
        scope: CoroutineScope,
        contactId: String
    ): EntityCache<MessageSentReceived> {
        // An empty message list gives an empty ChatHistoryData with both flags false, so nothing
        // is stored and no further paging is signalled.
        val remoteToLocal: suspend (ChatByUserRS) -> ConversionRemoteResponse<ChatHistoryData> = { chatHistoryRS: ChatByUserRS ->
            if (chatHistoryRS.payload.messages.isEmpty()) {
                ConversionRemoteResponse(
                    ChatHistoryData(),
                    false,
                    false
                )
            } else {
                val accountId = messageSource.userId
                // The contact list gets one entry per distinct sender. The payload recipient is
                // then appended without a further distinctness check.
                val firstSender =
                    chatHistoryRS.payload.messages.distinctBy { it.sender }
                        .map { messageSource.contactMapper.toEntity(it.sender) }
                        .toMutableList()
                val secondSender =
                    messageSource.contactMapper.toEntity(chatHistoryRS.payload.recipient)
                firstSender.add(secondSender)
                val outMessage = chatHistoryRS.payload.messages.map {
                    // Any sender other than the account is attributed to the payload recipient.
                    // For example, with account "A" and recipient "B", a message from "A" becomes
                    // A→B with read true, and a message from "C" becomes B→A with read false.
                    var sender =
                        if (it.sender.id == accountId) it.sender.id else secondSender.id
                    val recept =
                        if (sender == accountId) secondSender.id else accountId
                    messageSource.messageTransformer.toMessage(
                        it.message,
                        sender,
                        recept,
                        isSynced = true
                    ).copy(read = sender == accountId)
                }
                // This is true when the response carries a next-page value. It is false when
                // pagination or next is null.
                val isCompleted = chatHistoryRS.meta.pagination?.next != null
                ConversionRemoteResponse(
                    ChatHistoryData(messages = outMessage, contacts = firstSender),
                    isCompleted,
                    outMessage.isNotEmpty()
                )
            }
        }
        // Converts a stored row into a sync item that carries the domain message, its received
        // flag and its messageId.
        val localToRemote: suspend (LocalMessageSentReceived) -> SyncItem.ContentItem<MessageSentReceived> =
            { historyItem: LocalMessageSentReceived ->
                SyncItem.ContentItem(
                    MessageSentReceived(
                        message =
                        messageSource.messageTransformer.toDomain(historyItem.message),
                        sender = messageSource.contactMapper.toContact(historyItem.sender),
                        recipient = messageSource.contactMapper.toContact(
                            historyItem.recipient ?: historyItem.sender
                        ) // a missing recipient falls back to the sender
                    ),
                    historyItem.message.received,
                    historyItem.message.messageId
                )
            }
        val syncFunctions: RemoteLocalSource<ChatByUserRS, ChatHistoryData, LocalMessageSentReceived, MessageSentReceived> =
            DataStoreSyncFunctions(
                remoteToLocal,
                localToRemote
            )
        // The backward fetcher asks for history from the given date through fetchChatByUserFrom.
        // The forward fetcher below uses fetchChatByUserTo with the same user id and date shape.
        val backwardFetcher: suspend (String?, LocalDateTime) -> ApiResult<ChatByUserRS> = { userId: String?, fromDate: LocalDateTime ->
            historyRepository.fetchChatByUserFrom(
                userId,
                fromDate
            )
        }
        val forwardFetcher: suspend (String?, LocalDateTime) -> ApiResult<ChatByUserRS> = { userId: String?, toDate: LocalDateTime ->
            historyRepository.fetchChatByUserTo(
                userId,
                toDate
            )
        }
        val storeHistorySource: RelativePageSource<ChatByUserRS> = RelativePageSource(
            backwardFetcher,
            forwardFetcher
        )
        // The lambdas, in order, observe a contact, page messages before a date up to a count,
        // read the last update time, insert data and delete by name. The fourth lambda throws
        // WrongUsageException whenever it is invoked.
        val syncRepository: SyncRepository<ChatHistoryData, LocalMessageSentReceived> = SyncRepository.create(
            { userId -> contactRepository.observeByName(userId) },
            { userId, date, count -> contactRepository.findMessagesBefore(userId, date, count) },
            { userId -> contactRepository.findUpdatedAt(userId) },
            { _ -> throw WrongUsageException() },
            { data -> contactRepository.insertContact(data) },
            { userId -> contactRepository.deleteByName(userId) }
        )
        // The scope passed to build runs the store, on the class's dispatcher.
        return StoreFactory.create(
            storeKey = contactId,
            internetStateProvider = mapper,
            scope = scope,
            dispatcher = this.scope,
            remoteLocalSource = syncFunctions,
            remoteApi = storeHistorySource,
            localSource = syncRepository,
            storeType = StoreType.CHAT
        )
    }
}
