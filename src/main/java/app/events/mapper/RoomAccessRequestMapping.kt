/*
 * Converts a room access request payload into a pair: a LocalRoomAccessRequest and the requesting
 * contact's entity.
 */
package app.events.mapper

import app.data.model.ContactEntity
import app.data.model.LocalRoomAccessRequest
import uk.co.prilano.horizon.data.remote.entities.events.RoomAccessRequestPayload

class RoomAccessRequestMapping(private val mapper: EventServices, private val payload: RoomAccessRequestPayload) {

  fun map(): Pair<LocalRoomAccessRequest, ContactEntity> {
    // The response is stored through its value field. The contact's id fills both accessRequestId
    // and userId.
    val room = LocalRoomAccessRequest(
      accessRequestId = payload.contact.id,
      roomId = payload.roomId,
      userId = payload.contact.id,
      expiryDate = payload.expiryDate,
      accessRequestResponse = payload.response.value
    )
    val userEntity = mapper.contacts.entity(payload.contact)
    return Pair(room, userEntity)
  }
}
