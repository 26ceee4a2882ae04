package app.data.model

/**
 * A room with its members, access requests, messages and events.
 */
data class ItemState(
    val room: LocalRoom,
    val activeMembers: List<ContactEntity>,
    val inactiveMembers: List<ContactEntity>,
    val requests: List<LocalRoomAccessRequest>,
    val populatedRequests: List<LocalRoomAccessRequestWithContact>,
    val messages: List<LocalMessage>,
    val events: List<LocalEvent>
)
