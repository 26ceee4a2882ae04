/*
 * Maps a group membership change event into chat history data. The result holds the group, one
 * cross-ref for the affected person, that person's contact entity and a LocalEvent that records
 * the action text. Any other remote event type yields a default ChatHistoryData, and nothing is
 * logged.
 */
package app.events.mapper

import app.data.model.LocalEvent
import app.data.model.LocalGroup
import app.data.model.LocalGroupCrossRef
import history.ChatHistoryData
import uk.co.prilano.horizon.data.remote.entities.events.GroupEventExternalEvent
import uk.co.prilano.horizon.data.remote.entities.group.MembershipChangeRemoteGroupEvent

class GroupMembershipChangeMapping(private val mapper: EventServices, private val event: GroupEventExternalEvent) {

  fun map(): ChatHistoryData {
    val payload = event.payload
    val remoteEvent = payload.remoteEvent
    return if (remoteEvent is MembershipChangeRemoteGroupEvent) {
      val privateChatEntity = mapper.contacts.entity(remoteEvent.meta.person)
      val group = payload.group
      val localGroup = LocalGroup(id = group.id, lastActivity = payload.timestamp, name = group.name)
      // The flag is true only when the action is exactly the string "joined". Any other action,
      // including a different case, stores false.
      val contactGroupCrossRef = LocalGroupCrossRef(localGroup.id, privateChatEntity.id, remoteEvent.meta.action == "joined")
      val localEvent = LocalEvent(
        id = payload.id,
        timestamp = payload.timestamp,
        groupId = localGroup.id,
        roomId = null,
        sender = payload.sender.id,
        receiver = remoteEvent.meta.person.id,
        message = remoteEvent.meta.action,
        isGift = false
      )
      ChatHistoryData(listOf(localGroup), listOf(contactGroupCrossRef), listOf(privateChatEntity), events = listOf(localEvent))
    } else {
      ChatHistoryData()
    }
  }
}
