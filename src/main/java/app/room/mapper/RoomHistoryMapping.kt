/*
 * Turns a room-history response into a RoomUpdate for the caller's room id. Chat entries become
 * messages, membership changes become events, and every sender and affected person becomes a
 * contact labelled against that room. Screen-share entries contribute only their sender.
 */
package app.room.mapper

import app.data.model.ContactEntity
import app.data.model.Label
import app.data.model.LocalEvent
import app.data.model.LocalMessage
import app.data.local.RoomUpdate
import uk.co.prilano.horizon.data.remote.entities.group.ChatRemoteGroupEvent
import uk.co.prilano.horizon.data.remote.entities.group.MembershipChangeRemoteGroupEvent
import uk.co.prilano.horizon.data.remote.entities.group.ScreenShareGroupEvent
import uk.co.prilano.horizon.data.remote.entities.room.RoomHistoryRS

internal class RoomHistoryMapping(
    private val history: RoomHistoryRS,
    private val mappers: RoomMappers,
    private val currentRoomId: String
) {

    fun map(): RoomUpdate {
        // This list gathers each entry's sender plus each membership-change target, repeats
        // included, and repeats are removed only at the end.
        val participants = mutableListOf<ContactEntity>()
        val participantMessages = mutableListOf<LocalMessage>()
        val events = mutableListOf<LocalEvent>()

        history.payload.forEach { perma ->
            participants.add(mappers.contactMapper.toEntity(perma.sender))

            when (val eventData = perma.event) {
                is ChatRemoteGroupEvent -> {
                    // Each history message is stored as confirmed, synced and read, scoped to
                    // currentRoomId and with no recipient or group id.
                    participantMessages.add(
                        LocalMessage(
                            messageId = perma.id,
                            senderId = perma.sender.id,
                            recipientId = null,
                            groupId = null,
                            roomId = currentRoomId,
                            content = eventData.meta.message,
                            received = perma.date,
                            confirmed = true,
                            synced = true,
                            read = true
                        )
                    )
                }
                is MembershipChangeRemoteGroupEvent -> {
                    // The affected person is stored as a contact as well, so both ends of the
                    // event have a matching contact entity.
                    participants.add(mappers.contactMapper.toEntity(eventData.meta.person))
                    events.add(
                        LocalEvent(
                            id = perma.id,
                            received = perma.date,
                            groupId = null,
                            roomId = currentRoomId,
                            senderId = perma.sender.id,
                            receiverId = eventData.meta.person.id,
                            action = eventData.meta.action,
                            synced = true
                        )
                    )
                }
                is ScreenShareGroupEvent -> {
                    // Screen share events are not mapped
                }
            }
        }

        // Every label has isCurrentMember false. For example, two chats by A and one change by A
        // about B give participants A, A, A, B and four labels, and distinct() then cuts both
        // lists by equals(), here to A and B when the entities compare equal.
        val labels = participants.map { participant ->
            Label(currentRoomId, participant.id, isCurrentMember = false)
        }

        return RoomUpdate(
            labels = labels.distinct(),
            contacts = participants.distinct(),
            messages = participantMessages,
            events = events
        )
    }
}
