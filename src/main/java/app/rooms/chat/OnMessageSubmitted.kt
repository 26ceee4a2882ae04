/*
 * Forwards submitted text as RoomUiEvent.MessageEntered; an empty string is dropped, but
 * whitespace-only text still passes.
 */
package app.rooms.chat

import app.rooms2.RoomUiEvent

internal class OnMessageSubmitted(
    private val fragment: RoomChatFragment
) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.isNotEmpty()) {
            fragment.viewModel.onEvent(RoomUiEvent.MessageEntered(text))
        }
    }
}
