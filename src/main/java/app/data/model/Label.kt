package app.data.model

/**
 * One RoomMember row: a contact's membership of a room.
 */
data class Label(
    @JvmField val roomId: String,
    @JvmField val contactId: String,
    @JvmField val isCurrentMember: Boolean
)
