package rooms

import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.RoomOverview

/**
 * A tap on a recent room: the room's owner is handed on, not the room itself.
 */
class RoomSelectedHandler(private val onRoomSelected: (Contact) -> Unit) : (RoomOverview) -> Unit {
    override fun invoke(room: RoomOverview) = onRoomSelected(room.owner)
}
