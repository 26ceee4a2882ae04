package rooms

import app.call.model.RoomsUiState
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * A tap on a search result: the owner of the room in that row is handed on.
 */
class OverviewSelectedHandler(private val onRoomSelected: (Contact) -> Unit) : (RoomsUiState.RoomState) -> Unit {
    override fun invoke(row: RoomsUiState.RoomState) = onRoomSelected(row.room.owner)
}
