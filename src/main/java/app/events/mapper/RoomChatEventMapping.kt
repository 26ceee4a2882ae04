/*
 * Maps a group event for a ROOM-type group into RoomChatHistoryData. The result holds the sender's
 * contact, the chat message keyed by room id rather than group id, and two Label rows that link
 * the sender and the current user to the room. map() needs a ChatRemoteGroupEvent and the
 * signed-in user's id from mapper.userSession. A non-chat event, or a group that is not a room, is
 * logged as an ExternalEventMapperException and gives a default RoomChatHistoryData.
 */
package app.events.mapper

import app.data.model.Label
import app.data.model.LocalMessage
import history.RoomChatHistoryData
import timber.log.Timber
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventExternalEvent
import uk.co.prilano.horizon.data.remote.entities.events.GroupType
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent
import uk.co.prilano.horizon.domain.entities.ExternalEventMapperException

class RoomChatEventMapping(private val mapper: EventServices, private val event: GroupEventExternalEvent) {

  fun map(): RoomChatHistoryData {
    val payload = event.payload
    return when (val evt = payload.remoteEvent) {
      is ChatRemoteGroupEvent -> {
        if (payload.group.type == GroupType.ROOM) {
          // A missing current user or user id yields a default RoomChatHistoryData without logging
          // anything.
          mapper.userSession.currentUser()?.userDetails?.id?.let { ownId ->
            val localMessage = LocalMessage(
              id = payload.id,
              senderId = payload.sender.id,
              contactId = null,
              isGroupChat = true,
              groupId = null,
              roomId = payload.group.id,
              message = evt.meta.message,
              timestamp = payload.timestamp,
              isEvent = false,
              isGift = false,
            )
            val contactEntity = mapper.contacts.entity(payload.sender)
            // Both labels set isFavorites to true no matter who sent the message. When the sender
            // and the current user share an id, the two labels hold the same ids.
            val privateChatContactCrossRef = Label(groupId = payload.group.id, userId = contactEntity.id, isFavorites = true)
            val privateChatUserCrossRef = Label(groupId = payload.group.id, userId = ownId, isFavorites = true)
            RoomChatHistoryData(
              crossRefList = listOf(privateChatContactCrossRef, privateChatUserCrossRef),
              contactList = listOf(contactEntity),
              messageList = listOf(localMessage),
              eventList = emptyList()
            )
          } ?: RoomChatHistoryData()
        } else {
          Timber.tag("ExternalEventMapper")
            .e(ExternalEventMapperException("mapRoomChatEvent cannot parse the event"))
          RoomChatHistoryData()
        }
      }
      else -> {
        Timber.tag("ExternalEventMapper")
          .e(ExternalEventMapperException("mapRoomChatEvent cannot parse the event"))
        RoomChatHistoryData()
      }
    }
  }
}
