/*
 * Private lambda effect that yields the back navigation event when invoked.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent

private val emptyRoomEffect = {
    RoomNavigationEvent.Back
}
