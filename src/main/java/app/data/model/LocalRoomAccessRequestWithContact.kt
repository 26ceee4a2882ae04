package app.data.model

/**
 * Wrapper class pairing a room access request
 * with its contact.
 */
data class LocalRoomAccessRequestWithContact(
    val roomAccessRequest: LocalRoomAccessRequest,
    val contact: ContactEntity
)
