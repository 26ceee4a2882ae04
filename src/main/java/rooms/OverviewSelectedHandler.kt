package rooms

import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * A tap on a search result: RoomOverviewListAdapter's row listener hands on the room's owner.
 */
class OverviewSelectedHandler(private val onRoomSelected: (Contact) -> Unit) : (Contact) -> Unit {
    override fun invoke(owner: Contact) = onRoomSelected(owner)
}
