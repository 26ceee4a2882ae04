/*
 * Turns a group event from the remote feed into chat history rows for a message in a group that is
 * not a room. The rows are the group, two membership cross-refs, the sender's contact and the
 * message itself. map() needs a ChatRemoteGroupEvent on a group whose type is not ROOM, plus the
 * current user's id from mapper.userSession. Any other event type or group type is logged as an
 * ExternalEventMapperException and yields a default ChatHistoryData.
 */
package app.events.mapper

import app.data.model.LocalGroup
import app.data.model.LocalGroupCrossRef
import app.data.model.LocalMessage
import history.ChatHistoryData
import timber.log.Timber
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.GroupType
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent
import uk.co.prilano.horizon.domain.entities.ExternalEventMapperException

class GroupChatEventMapping(private val mapper: EventServices, private val event: GroupEventExternalEvent) {

  fun map(): ChatHistoryData {
    val payload = event.payload
    return when (val evt = payload.remoteEvent) {
      is ChatRemoteGroupEvent -> {
        // ROOM-type groups take the opposite branch; RoomChatEventMapping applies the matching ==
        // ROOM check to the same field.
        if (payload.group.type != GroupType.ROOM) {
          // With no signed-in user, or no id on it, this returns a default ChatHistoryData without
          // logging anything.
          mapper.userSession.currentUser()?.userDetails?.id?.let { ownId ->
            val localMessage = LocalMessage(
              id = payload.id,
              senderId = payload.sender.id,
              contactId = null,
              isGroupChat = true,
              groupId = payload.group.id,
              roomId = null,
              message = evt.meta.message,
              timestamp = payload.timestamp,
              isEvent = false,
              isGift = false,
            )

            val group = payload.group
            val localGroup = LocalGroup(id = group.id, lastActivity = payload.timestamp, name = group.name)
            val contactEntity = mapper.contacts.entity(payload.sender)
            // The sender and the current user are both linked to the group with false as the third
            // argument. If the sender is the current user, both cross-refs carry the same group
            // and contact ids.
            val contactGroupCrossRef = LocalGroupCrossRef(localGroup.id, contactEntity.id, false)
            val ownContactGroupCrossRef = LocalGroupCrossRef(localGroup.id, ownId, false)
            ChatHistoryData(listOf(localGroup), listOf(contactGroupCrossRef, ownContactGroupCrossRef), listOf(contactEntity), listOf(localMessage), emptyList())
          } ?: ChatHistoryData()
        } else {
          Timber.tag("ExternalEventMapper")
            .e(ExternalEventMapperException("mapGroupChatEvent cannot parse the event"))
          ChatHistoryData()
        }
      }
      else -> {
        Timber.tag("ExternalEventMapper")
          .e(ExternalEventMapperException("mapGroupChatEvent cannot parse the event"))
        ChatHistoryData()
      }
    }
  }
}
