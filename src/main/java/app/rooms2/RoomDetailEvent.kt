package app.rooms2

/** Events of the room's detail screen; ScreenShown is sent each time navigation arrives at it. */
sealed class RoomDetailEvent : RoomUiEvent() {
    object ScreenShown : RoomDetailEvent()
}
