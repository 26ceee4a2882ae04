/*
 * Turns one page of server chat history into local rows: contacts, groups, group memberships and
 * messages, with every message marked synced. The signed-in user is fetched first, because
 * one-to-one messages are oriented and marked read against that user; without it nothing is
 * converted. The response also reports whether another page exists and whether any message came
 * out.
 */
package app.stores.convertors

import app.chat.rows.ConversionRemoteResponse
import app.config.UserProvider
import app.data.model.ContactEntity
import app.data.model.LocalGroup
import app.data.model.LocalGroupCrossRef
import app.data.model.LocalEvent
import app.data.model.LocalMessage
import app.data.result.Outcome
import app.mappers.ChatGroupMapper
import app.mappers.CurrentUserMapper
import app.mappers.ParticipantMapper
import app.mappers.UserMapper
import timber.log.Timber
import history.ChatHistoryData
import uk.co.prilano.horizon.data.remote.entities.chathistory.ChatHistoryRS
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.data.remote.entities.common.RemoteMessage
import uk.co.prilano.horizon.domain.entities.ContactNotFoundException

class ChatHistoryConversions(private val contactMapper: CurrentUserMapper, private val chatGroupMapper: ChatGroupMapper, private val messageMapper : ParticipantMapper, private val userMapper : UserMapper, private val chatHistoryFetcher: UserProvider) {

    companion object {
    }
    suspend fun mapChatHistoryToLocal(chatHistory: ChatHistoryRS): ConversionRemoteResponse<ChatHistoryData> {

        val localGroups = mutableListOf<LocalGroup>()
        val localContacts = mutableListOf<ContactEntity>()
        val localMessages : MutableList<LocalMessage> = mutableListOf()
        val users = mutableListOf<LocalEvent>()
        val localGroupCrossRefs = mutableListOf<LocalGroupCrossRef>()


        // Any outcome other than success logs the error and returns empty data with both flags
        // false.
        val currentUser = when (val response = chatHistoryFetcher.getCurrentUser()) {
            is Outcome.Success -> response.body
            else -> {
                Timber.tag("ChatHistoryConversion").e(ContactNotFoundException())
                return ConversionRemoteResponse(ChatHistoryData(), false, false)
            }
        }
        for (resp in chatHistory.payload) {
            // An entry missing its person or its message is dropped whole, its contact included.
            val person: RemoteContact = resp.person ?: continue
            val savedMessage: RemoteMessage = resp.message ?: continue
            // Contacts and groups are appended per entry with no de-duplication, so a person or
            // group seen on several entries is added several times.
            localContacts.add(contactMapper.toEntity(person))
            resp.group?.let { remoteGroup ->
                localGroups.add(LocalGroup(remoteGroup.id, remoteGroup.createdDate, remoteGroup.name))
                localMessages.add(messageMapper.toMessage(savedMessage, person.id, groupUUIDReference = remoteGroup.id, isSynced = true, hasFailed = false))
                localGroupCrossRefs.add(LocalGroupCrossRef(remoteGroup.id, person.id, false))
            } ?: run {
                //SAVE ONE TO ONE HERE
                val sender = if (savedMessage.senderId == currentUser.id) person.id else currentUser.id
                // A missing sender id falls back to the current user. Read is true only when the
                // mapped message's sender id equals the current user's id.
                localMessages.add(messageMapper.toMessage(savedMessage, savedMessage.senderId ?: currentUser.id, sender, null, isSynced = true, hasFailed = false).run { copy(read = senderId == currentUser.id) })
            }
        }

        return ConversionRemoteResponse(
            ChatHistoryData(
                localGroups,
                localGroupCrossRefs,
                localContacts,
                localMessages,
                users
            ),
            chatHistory.meta.pagination.next != null,
            localMessages.isNotEmpty()
        )
    }
}
