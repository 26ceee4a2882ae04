/*
 * Reducer that hides the bottom bar and makes the given position the selected page.
 */
package app.roomdetail

import app.rooms2.RoomState

class SetSelectedPage(private val position: Int) : (RoomState) -> RoomState {
    override fun invoke(state: RoomState): RoomState {
        return state.copy(
            showBottomBar = false,
            selectedPage = position
        )
    }
}
