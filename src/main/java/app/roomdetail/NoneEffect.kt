/*
 * Private lambda effect that yields the close navigation event when invoked.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent

private val noneEffect = {
    RoomNavigationEvent.Close
}
