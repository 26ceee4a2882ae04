package app.events.mapper

import app.auth.AuthApi
import app.data.local.RoomUpdate
import app.data.model.ContactEntity
import app.data.model.Label
import app.data.model.LocalEvent
import app.data.model.LocalGroup
import app.data.model.LocalGroupCrossRef
import app.data.model.LocalMessage
import app.data.model.LocalRoomAccessRequest
import app.mappers.CurrentUserMapper
import app.mappers.ParticipantMapper
import app.voicemail.store.VoicemailRepository
import history.ChatHistoryData
import kotlinx.coroutines.CoroutineDispatcher
import notification2.Notification2
import timber.log.Timber
import uk.co.prilano.horizon.data.remote.entities.events.ChatExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventWebSocketPayload
import uk.co.prilano.horizon.data.remote.entities.events.RoomAccessRequestPayload
import uk.co.prilano.horizon.data.remote.entities.events.VoicemailIncreaseEvent
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent
import uk.co.prilano.horizon.data.remote.entities.group.MembershipChangeRemoteGroupEvent
import uk.co.prilano.horizon.domain.entities.ExternalEventMapperException
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.Message
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess

/**
 * What ExternalEventBusImpl needs to turn socket events into database rows and notifications: the
 * dispatcher the mapping runs on, the contact and message mappers, the signed-in user and the
 * voicemail count.
 */
class ExternalEventMapper(
    val dispatcher: CoroutineDispatcher,
    val contacts: CurrentUserMapper,
    val messages: ParticipantMapper,
    val userSession: AuthApi,
    val voicemail: VoicemailRepository,
) {
    /** The new-voicemail notification, or null when nothing is left unheard. */
    fun createVoicemailNotification(event: VoicemailIncreaseEvent): Notification2.NewVoicemailNotifications? =
        event.payload.voicemail.takeIf { it > 0 }?.let { Notification2.NewVoicemailNotifications(it) }

    /** The signed-in user's id, or null when nobody is signed in. */
    fun ownId(): String? = userSession.getCurrentUser()?.userDetails?.id
}

/** ExternalEventBusImpl's name for its event mapper. */
typealias EventServices = ExternalEventMapper

private fun chatRow(payload: GroupEventWebSocketPayload, text: String, groupId: String?, roomId: String?) = LocalMessage(
    messageId = payload.id,
    senderId = payload.sender.id,
    recipientId = null,
    groupId = groupId,
    roomId = roomId,
    content = text,
    received = payload.createdDate,
    confirmed = true,
    synced = true,
    read = false,
)

private fun logUnexpected(what: String) =
    Timber.tag("ExternalEventMapper").e(ExternalEventMapperException("$what cannot parse the event"))

/** A one-to-one message: its row and its sender's contact. */
fun loadChatHistory(services: EventServices, event: ChatExternalEvent): ChatHistoryData {
    val payload = event.payload
    val message = services.messages.toMessage(payload.message, payload.message.senderId ?: payload.sender.id, payload.recipientId, isSynced = true)
    return ChatHistoryData(contacts = listOf(services.contacts.toEntity(payload.sender)), messages = listOf(message))
}

fun buildChatNotification(services: EventServices, event: ChatExternalEvent): Notification2.ChatMessageNotification {
    val payload = event.payload
    val message = services.messages.toMessage(payload.message, payload.message.senderId ?: payload.sender.id, payload.recipientId, isSynced = true)
    return Notification2.ChatMessageNotification(services.messages.toDomain(message), services.contacts.toContact(payload.sender))
}

/**
 * A chat message in a group: the group, the message, its sender's contact and membership rows for
 * the sender and the signed-in user. Without a signed-in user nothing is stored.
 */
fun loadGroupChatHistory(services: EventServices, event: GroupEventExternalEvent): ChatHistoryData {
    val payload = event.payload
    val chat = payload.event as? ChatRemoteGroupEvent ?: return ChatHistoryData().also { logUnexpected("loadGroupChatHistory") }
    val ownId = services.ownId() ?: return ChatHistoryData()
    val group = LocalGroup(payload.group.id, payload.createdDate, payload.group.name)
    val sender = services.contacts.toEntity(payload.sender)
    return ChatHistoryData(
        listOf(group),
        listOf(LocalGroupCrossRef(group.id, sender.id, true), LocalGroupCrossRef(group.id, ownId, true)),
        listOf(sender),
        listOf(chatRow(payload, chat.meta.message, payload.group.id, null)),
    )
}

/** The notification of a group chat message; a non-chat event shows a placeholder text. */
fun buildGroupChatNotification(services: EventServices, event: GroupEventExternalEvent): Notification2.GroupMessageNotification {
    val payload = event.payload
    val text = (payload.event as? ChatRemoteGroupEvent)?.meta?.message ?: "MESSAGE NOT AVAILABLE".also { logUnexpected("buildGroupChatNotification") }
    val message = services.messages.toDomain(chatRow(payload, text, payload.group.id, null))
    val group = Group(payload.group.id, payload.group.name, payload.createdDate, emptyList(), emptyList())
    return Notification2.GroupMessageNotification(message, group, services.contacts.toContact(payload.sender))
}

/** Someone joined or left a group: the event row and the person's membership ("joined" or not). */
fun loadMembershipChangeHistory(services: EventServices, event: GroupEventExternalEvent): ChatHistoryData {
    val payload = event.payload
    val change = payload.event as? MembershipChangeRemoteGroupEvent ?: return ChatHistoryData()
    val person = services.contacts.toEntity(change.meta.person)
    val group = LocalGroup(payload.group.id, payload.createdDate, payload.group.name)
    val row = LocalEvent(payload.id, payload.createdDate, group.id, null, payload.sender.id, person.id, change.meta.action, true)
    return ChatHistoryData(listOf(group), listOf(LocalGroupCrossRef(group.id, person.id, change.meta.action == "joined")), listOf(person), events = listOf(row))
}

/** A chat message in a room: the message, its sender's contact and room labels for sender and user. */
fun loadRoomChatHistory(services: EventServices, event: GroupEventExternalEvent): RoomUpdate {
    val payload = event.payload
    val chat = payload.event as? ChatRemoteGroupEvent ?: return RoomUpdate().also { logUnexpected("loadRoomChatHistory") }
    val ownId = services.ownId() ?: return RoomUpdate()
    val sender = services.contacts.toEntity(payload.sender)
    return RoomUpdate(
        contacts = listOf(sender),
        messages = listOf(chatRow(payload, chat.meta.message, null, payload.group.id)),
        labels = listOf(Label(payload.group.id, sender.id, true), Label(payload.group.id, ownId, true)),
    )
}

/** Someone joined or left a room: the event row and the person's room label. */
fun loadRoomMembershipHistory(services: EventServices, event: GroupEventExternalEvent): RoomUpdate {
    val payload = event.payload
    val change = payload.event as? MembershipChangeRemoteGroupEvent ?: return RoomUpdate()
    val person = services.contacts.toEntity(change.meta.person)
    val row = LocalEvent(payload.id, payload.createdDate, null, payload.group.id, payload.sender.id, person.id, change.meta.action, true)
    return RoomUpdate(contacts = listOf(person), events = listOf(row), labels = listOf(Label(payload.group.id, person.id, change.meta.action == "joined")))
}

/** A request to join the user's room: the request row and the requester's contact. */
fun loadRoomAccessRequest(services: EventServices, payload: RoomAccessRequestPayload): Pair<LocalRoomAccessRequest, ContactEntity> {
    val request = LocalRoomAccessRequest(payload.person.id, payload.roomId, payload.person.id, payload.expiryDate, payload.accessRequestResponse.href)
    return request to services.contacts.toEntity(payload.person)
}

fun buildRoomAccessNotification(services: EventServices, setting: LocalRoomAccessRequest, contact: ContactEntity): Notification2.RoomAccessRequestNotification =
    Notification2.RoomAccessRequestNotification(
        RoomRequestAccess(setting.accessRequestId, services.contacts.toContact(contact), setting.accessRequestResponse, setting.expiryDate)
    )
