/*
 * Effect holding one room; invoking it yields the event that opens the options menu for it.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent
import uk.co.prilano.horizon.domain.entities.core.Room

class ShowRoomEffect(private val room: Room): () -> RoomNavigationEvent {

    override fun invoke(): RoomNavigationEvent {
        return RoomNavigationEvent.OpenOptionsMenu(room)
    }
}
