/*
 * Maps a membership change event on a room into RoomChatHistoryData. The result holds one Label
 * for the affected person, that person's contact entity and a LocalEvent keyed by room id, with
 * the action as its message. Any other remote event type gives a default RoomChatHistoryData, and
 * nothing is logged.
 */
package app.events.mapper

import app.data.model.Label
import app.data.model.LocalEvent
import history.RoomChatHistoryData
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventExternalEvent
import uk.co.prilano.horizon.data.remote.entities.group.MembershipChangeRemoteGroupEvent

class RoomMembershipChangeMapping(private val mapper: EventServices, private val event: GroupEventExternalEvent) {

  fun map(): RoomChatHistoryData {
    val payload = event.payload
    val remoteEvent = payload.remoteEvent
    return if (remoteEvent is MembershipChangeRemoteGroupEvent) {
      val privateChatEntity = mapper.contacts.entity(remoteEvent.meta.person)
      // isFavorites is true only for the exact action string "joined", so every other action
      // stores false.
      val privateChatContactCrossRef = Label(groupId = payload.group.id, userId = remoteEvent.meta.person.id, isFavorites = remoteEvent.meta.action == "joined")
      // Sender and receiver are both set to the affected person's id.
      val localEvent = LocalEvent(
        id = payload.id,
        timestamp = payload.timestamp,
        groupId = null,
        roomId = payload.group.id,
        sender = remoteEvent.meta.person.id,
        receiver = remoteEvent.meta.person.id,
        message = remoteEvent.meta.action,
        isGift = false
      )
      RoomChatHistoryData(
        crossRefList = listOf(privateChatContactCrossRef),
        contactList = listOf(privateChatEntity),
        eventList = listOf(localEvent)
      )
    } else {
      RoomChatHistoryData()
    }
  }
}
