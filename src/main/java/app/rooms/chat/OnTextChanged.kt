/*
 * String callback that passes each text unchanged into RoomUiEvent.HyperLinkSelected on the
 * fragment's view model.
 */
package app.rooms.chat

import app.rooms2.RoomUiEvent

internal class OnTextChanged(
    private val fragment: RoomChatFragment
) : (String) -> Unit {
    override fun invoke(text: String) {
        fragment.viewModel.onEvent(RoomUiEvent.HyperLinkSelected(text))
    }
}
