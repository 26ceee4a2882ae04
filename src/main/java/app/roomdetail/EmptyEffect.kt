/*
 * A constant effect that always produces the Back navigation event.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent

object EmptyEffect : () -> RoomNavigationEvent {
    override operator fun invoke(): RoomNavigationEvent {
        return RoomNavigationEvent.Back
    }
}
