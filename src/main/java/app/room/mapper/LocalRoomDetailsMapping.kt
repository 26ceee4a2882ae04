/*
 * Assembles the full domain Room from a stored ItemState. Members, messages, events and unexpired
 * access requests are mapped and laid over the base Room that the room mapper builds from the
 * stored row and the owner. The result depends on the moment map runs.
 */
package app.room.mapper

import app.data.model.ContactEntity
import app.data.model.ItemState
import app.utils.fromUtc
import app.utils.removeLeadingSlash
import java.time.LocalDateTime
import java.time.ZoneOffset
import uk.co.prilano.horizon.domain.entities.core.Room
import uk.co.prilano.horizon.domain.entities.core.RoomEvent
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess

internal class LocalRoomDetailsMapping(
    private val localDetails: ItemState,
    private val mappers: RoomMappers,
    private val contact: ContactEntity
) {

    fun map(): Room {
        val roomParticipants = localDetails.activeMembers.map { mappers.contactMapper.toDomain(it) }
        val roomInvitees = localDetails.inactiveMembers.map { mappers.contactMapper.toDomain(it) }
        // Active members come first, so an id present in both lists resolves to the active member
        // in the lookups below.
        val users = roomParticipants + roomInvitees

        val mappedMessages = localDetails.messages.map {
            mappers.participantMapper.toDomain(it)
        }

        // An event whose sender or receiver id matches no mapped member is silently dropped rather
        // than failing; each lookup is a linear scan of users.
        val mappedEvents = localDetails.events.mapNotNull { localEvent ->
            val receiver = users.firstOrNull { user -> user.id == localEvent.receiverId } ?: return@mapNotNull null
            val sender = users.firstOrNull { user -> user.id == localEvent.senderId } ?: return@mapNotNull null

            RoomEvent(
                id = localEvent.id,
                received = localEvent.received.fromUtc(),
                groupId = localEvent.groupId,
                roomId = localEvent.roomId,
                sender = sender,
                receiver = receiver,
                action = localEvent.action
            )
        }

        val roomContact = mappers.contactMapper.toDomain(contact)
        val baseRoom = mappers.roomMapper.toDomain(
            localDetails.room,
            roomContact
        )

        // Inside the accessRequests lambda, contact is the destructured requester and shadows the
        // owner field. A request is kept only if its expiry is strictly after now in UTC, so one
        // expiring at 12:00:00 is dropped when map runs at 12:00:00 or later.
        return baseRoom.copy(
            activeMembers = roomParticipants,
            inactiveMembers = roomInvitees,
            messages = mappedMessages,
            events = mappedEvents,
            accessRequests = localDetails.populatedRequests.mapNotNull { (request, contact) ->
                if (request.expiryDate.isAfter(
                        LocalDateTime.now(
                            ZoneOffset.UTC
                        )
                    )
                ) {
                    // Requester contacts go through membershipMapper's own contactMapper, not the
                    // shared one used for members.
                    RoomRequestAccess(
                        id = request.accessRequestId,
                        contact = mappers.membershipMapper.contactMapper.toDomain(contact),
                        acceptHref = request.accessRequestResponse.removeLeadingSlash(),
                        expiryDate = request.expiryDate.fromUtc()
                    )
                } else {
                    null
                }
            }
        )
    }
}
