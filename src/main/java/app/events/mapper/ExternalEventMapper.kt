/*
 * These functions turn socket events into either ChatHistoryData rows for storage or Notification2
 * objects to show. They all get their mappers, the signed-in user and the dispatcher from one
 * ExternalEventMapper. Each one-to-one chat function maps the message itself. Each group, room and
 * access-request function creates a mapping object and calls map() on it at once. The properties
 * and functions near the end give payload fields the names those mappings use. They also wrap the
 * row and domain constructors with differently named parameters.
 */
package app.events.mapper

import app.auth.AuthApi
import app.data.model.ContactEntity
import app.data.model.Label
import app.data.model.LocalEvent
import app.data.model.LocalGroup
import app.data.model.LocalMessage
import app.data.model.LocalRoomAccessRequest
import app.mappers.CurrentUserMapper
import app.mappers.ParticipantMapper
import app.voicemail.store.VoicemailRepository
import history.ChatHistoryData
import java.time.LocalDateTime
import kotlinx.coroutines.CoroutineDispatcher
import notification2.Notification2
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.data.remote.entities.events.AccessRequestResponse
import uk.co.prilano.horizon.data.remote.entities.events.ChatExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventWebSocketPayload
import uk.co.prilano.horizon.data.remote.entities.events.RoomAccessRequestPayload
import uk.co.prilano.horizon.data.remote.entities.events.VoicemailIncreaseEvent
import uk.co.prilano.horizon.data.remote.entities.events.VoicemailPayload
import uk.co.prilano.horizon.domain.entities.core.Contact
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
}

/** ExternalEventBusImpl's name for its event mapper. */
typealias EventServices = ExternalEventMapper

/** A one-to-one message: its row and its sender's contact. */
fun loadChatHistory(services: EventServices, event: ChatExternalEvent): ChatHistoryData {
    val payload = event.payload
    // The sender is the message's own senderId, or the payload sender's id when that is null. For
    // example, a null senderId with sender.id "u1" gives "u1". The row is marked synced.
    val message = services.messages.toMessage(payload.message, payload.message.senderId ?: payload.sender.id, payload.recipientId, isSynced = true)
    // A one-to-one event always yields exactly one contact and one message.
    return ChatHistoryData(contacts = listOf(services.contacts.toEntity(payload.sender)), messages = listOf(message))
}

fun buildChatNotification(services: EventServices, event: ChatExternalEvent): Notification2.ChatMessageNotification {
    val payload = event.payload
    // Repeats the mapping that loadChatHistory does, so each function can be called without the
    // other.
    val message = services.messages.toMessage(payload.message, payload.message.senderId ?: payload.sender.id, payload.recipientId, isSynced = true)
    // Converts the mapped row to the domain message and pairs it with the sender as a domain
    // contact.
    return Notification2.ChatMessageNotification(services.messages.toDomain(message), services.contacts.toContact(payload.sender))
}

/**
 * Each call builds a new mapping object, so no state carries over between events.
 */
fun loadGroupChatHistory(services: EventServices, event: GroupEventExternalEvent) = GroupChatEventMapping(services, event).map()

fun buildGroupChatNotification(services: EventServices, event: GroupEventExternalEvent) = GroupChatNotificationMapping(services, event).map()

fun loadMembershipChangeHistory(services: EventServices, event: GroupEventExternalEvent) = GroupMembershipChangeMapping(services, event).map()

fun loadRoomChatHistory(services: EventServices, event: GroupEventExternalEvent) = RoomChatEventMapping(services, event).map()

fun loadRoomMembershipHistory(services: EventServices, event: GroupEventExternalEvent) = RoomMembershipChangeMapping(services, event).map()

fun loadRoomAccessRequest(services: EventServices, payload: RoomAccessRequestPayload) = RoomAccessRequestMapping(services, payload).map()

/**
 * Works from an access-request row and a contact that already exist, not from a socket payload.
 */
fun buildRoomAccessNotification(services: EventServices, setting: LocalRoomAccessRequest, contact: ContactEntity) =
    RoomAccessNotificationMapping(services, setting, contact).map()

// The names the mappings above and ExternalEventBusImpl give the built members and rows.
internal val GroupEventWebSocketPayload.remoteEvent get() = event
/**
 * The group event's timestamp is the payload's createdDate.
 */
internal val GroupEventWebSocketPayload.timestamp get() = createdDate
internal val RoomAccessRequestPayload.contact get() = person
internal val RoomAccessRequestPayload.response get() = accessRequestResponse
/**
 * An access-request response's value is its href.
 */
internal val AccessRequestResponse.value get() = href
internal val VoicemailPayload.count get() = voicemail
internal fun AuthApi.currentUser() = getCurrentUser()
/**
 * entity() gives the contact as a database row, while domain() gives it as a domain Contact.
 */
internal fun CurrentUserMapper.entity(contact: RemoteContact) = toEntity(contact)
internal fun CurrentUserMapper.domain(contact: RemoteContact) = toContact(contact)

/**
 * lastActivity is stored as the group's createdDate.
 */
internal fun LocalGroup(id: String, lastActivity: LocalDateTime, name: String) = LocalGroup(id = id, createdDate = lastActivity, name = name)

/** A message row; its three flags are confirmed, synced and read, in that order. */
internal fun LocalMessage(
    id: String, senderId: String, contactId: String?, isGroupChat: Boolean, groupId: String?, roomId: String?,
    message: String, timestamp: LocalDateTime, isEvent: Boolean, isGift: Boolean,
) = LocalMessage(messageId = id, senderId = senderId, recipientId = contactId, groupId = groupId, roomId = roomId,
    content = message, received = timestamp, confirmed = isGroupChat, synced = isEvent, read = isGift)

/**
 * Arguments are matched by position. The parameter named group fills groupId, the one named
 * groupId fills roomId, and isGroup, isEvent and isGift fill confirmed, synced and read.
 */
internal fun Message(
    message: String, id: String, timestamp: LocalDateTime, sender: String, receiverId: String?, group: String?, groupId: String?,
    isGroup: Boolean, isEvent: Boolean, isGift: Boolean,
) = Message(content = message, id = id, received = timestamp, senderId = sender, recipientId = receiverId, groupId = group,
    roomId = groupId, confirmed = isGroup, synced = isEvent, read = isGift)

/**
 * users becomes activeMembers and admins becomes inactiveMembers.
 */
internal fun Group(id: String, name: String, timestamp: LocalDateTime, users: List<Contact>, admins: List<Contact>) =
    Group(id = id, name = name, createdDate = timestamp, activeMembers = users, inactiveMembers = admins)

/**
 * message is stored as the event's action, and isGift as its synced flag.
 */
internal fun LocalEvent(
    id: String, timestamp: LocalDateTime, groupId: String?, roomId: String?, sender: String?, receiver: String, message: String, isGift: Boolean,
) = LocalEvent(id = id, received = timestamp, groupId = groupId, roomId = roomId, senderId = sender, receiverId = receiver, action = message, synced = isGift)

/**
 * groupId becomes roomId, userId becomes contactId, and isFavorites becomes isCurrentMember.
 */
internal fun Label(groupId: String, userId: String, isFavorites: Boolean) = Label(roomId = groupId, contactId = userId, isCurrentMember = isFavorites)

/**
 * userId is stored as contactId; the other arguments keep their names.
 */
internal fun LocalRoomAccessRequest(accessRequestId: String, roomId: String, userId: String, expiryDate: LocalDateTime, accessRequestResponse: String) =
    LocalRoomAccessRequest(accessRequestId = accessRequestId, roomId = roomId, contactId = userId, expiryDate = expiryDate, accessRequestResponse = accessRequestResponse)

/**
 * roomId becomes the request's id, response becomes acceptHref, and responseTime becomes
 * expiryDate.
 */
internal fun RoomRequestAccess(roomId: String, contact: Contact, response: String, responseTime: LocalDateTime) =
    RoomRequestAccess(id = roomId, contact = contact, acceptHref = response, expiryDate = responseTime)
