/*
 * Gives RoomUpdate another name and a function that builds one from label, contact, message and
 * event lists.
 */
package history

import app.data.local.RoomUpdate
import app.data.model.ContactEntity
import app.data.model.Label
import app.data.model.LocalEvent
import app.data.model.LocalMessage

/** The rows a room's live event adds (RoomChatEventMapping, RoomMembershipChangeMapping). */
typealias RoomChatHistoryData = RoomUpdate

/**
 * crossRefList becomes the update's labels; messages and events default to empty lists.
 */
fun RoomChatHistoryData(crossRefList: List<Label>, contactList: List<ContactEntity>, messageList: List<LocalMessage> = emptyList(), eventList: List<LocalEvent> = emptyList()) =
    RoomUpdate(contacts = contactList, messages = messageList, events = eventList, labels = crossRefList)
