/*
 * Reducer selecting a page; the bottom bar shows unless roomState is 4, read from the view model
 * rather than from the state passed in.
 */
package app.roomdetail

import app.rooms2.RoomState

class UpdateSelectedPage(private val viewModel: RoomDetailViewModel, private val page: Int) : (RoomState) -> RoomState {
    override fun invoke(state: RoomState): RoomState {
        return state.copy(
            showBottomBar = viewModel.getState().roomState != 4,
            selectedPage = page
        )
    }

}
