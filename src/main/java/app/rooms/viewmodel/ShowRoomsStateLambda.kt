/*
 * A state reducer that ignores its input and rebuilds the default view from the contact and
 * recents in the current UI state.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchState
import uk.co.prilano.horizon.ui.screens.rooms.main.data.RoomViewModel

class ShowRoomsStateLambda(private val model: RoomViewModel) : (SearchState) -> SearchState {
    override fun invoke(@Suppress("UNUSED_PARAMETER") it: SearchState) = SearchState.DefaultState(model.uiState.value.contact, model.uiState.value.recent, model.experimentEnabled)
}
