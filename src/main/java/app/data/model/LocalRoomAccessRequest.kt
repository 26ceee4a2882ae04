package app.data.model

import java.time.LocalDateTime

/**
 * [LocalRoomAccessRequest] represents a room access
 * request.
 *
 * Each room access request has an associated ID,
 * Room ID, Contact ID, Date/Time of expiry, and a response
 * to the access request.
 *
 */
data class LocalRoomAccessRequest(
    @JvmField val accessRequestId: String,
    @JvmField val roomId: String,
    @JvmField val contactId: String,
    @JvmField val expiryDate: LocalDateTime,
    @JvmField val accessRequestResponse: String
) {
    /**
     * Extensions declared on LocalRoomAccessRequest.Companion are called as
     * LocalRoomAccessRequest.name().
     */
    companion object
}
