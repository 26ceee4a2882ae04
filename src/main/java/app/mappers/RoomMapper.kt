package app.mappers

import app.call.model.ParcelableState
import app.data.model.LocalRoom
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Room

/**
 * Maps a stored room and its owner to the app's room. The session metadata is set only when the
 * room carries both a participant id and an updates URL.
 */
class RoomMapper {
    fun toDomain(room: LocalRoom, contact: Contact): Room = Room(
        id = room.roomId,
        name = room.name,
        createdAt = room.createdAt,
        updatedAt = room.updatedAt,
        owner = contact,
        isLocked = room.isLocked,
        confNumber = room.confNumber,
        confId = room.confId,
        meta = if (room.participantId != null && room.updatesUrl != null) {
            ParcelableState.SessionState(room.participantId, room.updatesUrl)
        } else {
            ParcelableState.EmptyState
        }
    )
}
