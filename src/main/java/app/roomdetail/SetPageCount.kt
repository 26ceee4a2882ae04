/*
 * Reducer that hides the bottom bar and stores the given size as the selected page.
 */
package app.roomdetail

import app.rooms2.RoomState

class SetPageCount(private val size: Int) : (RoomState) -> RoomState {

    override fun invoke(state: RoomState): RoomState {
        return state.copy(
            showBottomBar = false,
            selectedPage = size
        )
    }
}
