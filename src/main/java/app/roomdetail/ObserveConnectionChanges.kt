/*
 * Reacts to view events: after a websocket reconnection it removes the current room's tag, and it
 * ignores other events.
 */
package app.roomdetail

import app.events.ViewEvent
import timber.log.Timber

private suspend fun observeConnectionChanges(
    viewEvent: ViewEvent,
    viewModel: RoomDetailViewModel
) {
    if (viewEvent is ViewEvent.ReconnectionOccurred) {
        Timber.apply {
            tag(viewModel.viewModelName)
            i("Websocket reconnected, updating room history")
        }
        // Nothing happens when no room is loaded.
        viewModel.getState().room?.id?.let {
            viewModel.roomAccessRepository.removeRoomTag(it)
        }
    }
}
