/*
 * Zero-argument callback that sends RoomUiEvent.Submit to the fragment's view model each time.
 */
package app.rooms.chat

import app.rooms2.RoomUiEvent

internal class OnTypingStarted(
    private val fragment: RoomChatFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onEvent(RoomUiEvent.Submit)
    }
}
