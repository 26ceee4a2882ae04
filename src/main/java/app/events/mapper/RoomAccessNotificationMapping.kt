package app.events.mapper

import app.data.model.ContactEntity
import app.data.model.LocalRoomAccessRequest
import notification2.Notification2
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess

class RoomAccessNotificationMapping(private val mapper: EventServices, private val request: LocalRoomAccessRequest, private val userId: ContactEntity) {

  fun map(): Notification2.RoomAccessRequestNotification {
    val contact = mapper.contacts.toDomain(userId)
    // The request's expiry date is passed on as responseTime, and the request id is passed as
    // roomId.
    return Notification2.RoomAccessRequestNotification(RoomRequestAccess(
      roomId = request.accessRequestId,
      contact = contact,
      response = request.accessRequestResponse,
      responseTime = request.expiryDate))
  }
}
