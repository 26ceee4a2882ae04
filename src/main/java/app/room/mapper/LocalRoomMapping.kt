/*
 * Builds a domain Room from a stored LocalRoom by first converting the ContactEntity held in
 * localRoom into a domain contact.
 */
package app.room.mapper

import app.data.model.ContactEntity
import app.data.model.LocalRoom
import uk.co.prilano.horizon.domain.entities.core.Room

internal class LocalRoomMapping(
    private val mappers: RoomMappers,
    private val localRoom: ContactEntity,
    private val room: LocalRoom
) {

    fun map(): Room {
        val contact = mappers.contactMapper.toDomain(localRoom)
        return mappers.roomMapper.toDomain(room = room, contact = contact)
    }
}
