/*
 * Chat callback that sends RoomUiEvent.Resume to the shared view model, then clears the chat
 * input.
 */
package app.rooms.chat

import app.rooms2.RoomUiEvent

internal class OnAttachmentClicked(
    private val fragment: RoomChatFragment
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onEvent(RoomUiEvent.Resume)
        fragment.binding.viewChat.clearInput()
    }
}
