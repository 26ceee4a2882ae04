/*
 * Builds a group message notification from a group event and returns one even when the event is
 * not a chat message on a GROUP-type group. In that case it only logs the mismatch. The message
 * text comes from the chat event when there is one. The group is rebuilt with empty user and admin
 * lists, and the sender is converted through mapper.contacts.domain.
 */
package app.events.mapper

import timber.log.Timber
import notification2.Notification2
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.GroupType
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent
import uk.co.prilano.horizon.domain.entities.ExternalEventMapperException
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.domain.entities.core.Message

class GroupChatNotificationMapping(private val mapper: EventServices, private val event: GroupEventExternalEvent) {

  fun map(): Notification2.GroupMessageNotification {
    val payload = event.payload
    val evt = payload.remoteEvent as? ChatRemoteGroupEvent
    // Logs unexpected events but still builds a notification from the payload
    if (evt == null || payload.group.type != GroupType.GROUP) {
      Timber.tag("ExternalEventMapper")
        .e(ExternalEventMapperException("mapGroupChatEventToNotification cannot parse the event"))
    }
    // A non-chat remote event gets this fixed placeholder text, while ids, timestamp, group and
    // sender still come from the payload.
    val message = evt?.meta?.message ?: "MESSAGE NOT AVAILABLE"

    return Notification2.GroupMessageNotification(
      Message(
        message = message,
        id = payload.id,
        timestamp = payload.timestamp,
        sender = payload.sender.id,
        receiverId = null,
        group = payload.group.id,
        groupId = payload.group.id,
        isGroup = true,
        isEvent = false,
        isGift = false
      ),
      payload.group.let { group ->
        Group(id = group.id, name = group.name, timestamp = payload.timestamp, users = emptyList(), admins = emptyList())
      },
      mapper.contacts.domain(payload.sender)
    )
  }
}
