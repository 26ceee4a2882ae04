/*
 * Shows the given rooms in the default view and keeps the current contact; an empty list changes
 * nothing, so the rooms already shown stay.
 */
package app.rooms.viewmodel

import app.roomsearch.SearchState
import uk.co.prilano.horizon.domain.entities.core.RoomOverview
import uk.co.prilano.horizon.ui.screens.rooms.main.data.RoomViewModel

internal fun handleRoomUpdates(results: List<RoomOverview>, model: RoomViewModel) {
    if (results.isNotEmpty()) {
        model.setState {
            SearchState.DefaultState(
                model.state.contact,
                results,
                model.experimentEnabled
            )
        }
    }
}
