package rooms

import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * A tap on a recent room: RoomListAdapter's row listener hands on the room's owner.
 */
class RoomSelectedHandler(private val onRoomSelected: (Contact) -> Unit) : (Contact) -> Unit {
    override fun invoke(owner: Contact) = onRoomSelected(owner)
}
