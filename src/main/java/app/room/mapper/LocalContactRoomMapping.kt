/*
 * Builds a domain Room from a stored LocalRoom and a domain Contact by handing both straight to
 * the shared room mapper.
 */
package app.room.mapper

import app.data.model.LocalRoom
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.Room

internal class LocalContactRoomMapping(
    private val mappers: RoomMappers,
    private val room: LocalRoom,
    private val contact: Contact
) {

    fun map(): Room = mappers.roomMapper.toDomain(room, contact)
}
