package app.call.model

import uk.co.prilano.horizon.domain.entities.core.RoomOverview

/**
 * One row of the room search results: a person's room, or the title over the rooms of people who
 * are not favourites.
 */
sealed class RoomsUiState {
    data class RoomState(val isFavourite: Boolean, @JvmField val roomOverview: RoomOverview) : RoomsUiState()

    class TitleState : RoomsUiState()
}
