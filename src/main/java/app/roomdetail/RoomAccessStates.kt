package app.roomdetail

import app.rooms2.RoomState
import uk.co.prilano.horizon.domain.entities.core.Contact

/**
 * Once the owner lets the user in: the locked room's state is dropped and the room loads again.
 */
object ResetRoomDetailState : (RoomState) -> RoomState {
    override fun invoke(state: RoomState): RoomState = state.copy(
        room = null,
        conversation = null,
        roomState = RoomStatus.ROOM_LOADING,
        showBottomBar = false
    )
}

/**
 * Once the owner turns the request down: the room shows as locked again, so access can be asked
 * for once more.
 */
object SetRoomTabState : (RoomState) -> RoomState {
    override fun invoke(state: RoomState): RoomState = state.copy(
        roomState = RoomStatus.ROOM_LOCKED,
        showBottomBar = true
    )
}

/** Joins the contact's room (see [joinRoom]). */
fun joinRoomAsync(contact: Contact, viewModel: RoomDetailViewModel) {
    viewModel.joinRoom(contact)
}
