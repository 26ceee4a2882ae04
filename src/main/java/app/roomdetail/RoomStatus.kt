package app.roomdetail

/**
 * What the room screen shows about the room: RoomState.roomState holds one of these numbers and
 * prints it through [nameOf].
 */
object RoomStatus {
    const val ROOM_LOADING = 1
    const val ROOM_LOCKED = 2
    const val ROOM_NOT_CREATED = 3
    const val ROOM_UNKNOWN_ERROR = 4
    const val ROOM_JOINED = 5
    const val ROOM_REQUESTING_ACCESS = 6

    fun nameOf(status: Int): String = when (status) {
        ROOM_LOADING -> "ROOM_LOADING"
        ROOM_LOCKED -> "ROOM_LOCKED"
        ROOM_NOT_CREATED -> "ROOM_NOT_CREATED"
        ROOM_UNKNOWN_ERROR -> "ROOM_UNKNOWN_ERROR"
        ROOM_JOINED -> "ROOM_JOINED"
        ROOM_REQUESTING_ACCESS -> "ROOM_REQUESTING_ACCESS"
        else -> "null"
    }
}
