package app.rooms2

import app.udf.ViewEvent

/** Events of the room's detail screen; ScreenShown is sent each time navigation arrives at it. */
sealed class RoomDetailEvent : ViewEvent {
    object ScreenShown : RoomDetailEvent()
}
