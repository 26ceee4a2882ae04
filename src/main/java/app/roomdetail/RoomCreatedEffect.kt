/*
 * Effect holding one room; invoking it yields the event that opens bulk requests for that room.
 */
package app.roomdetail

import app.rooms2.RoomNavigationEvent
import uk.co.prilano.horizon.domain.entities.core.Room

class RoomCreatedEffect(private val room: Room): () -> RoomNavigationEvent {

    override fun invoke(): RoomNavigationEvent {
        return RoomNavigationEvent.OpenBulkRequests(room = room)
    }
}
