package app.rooms.chat

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

/**
 * Shows the room's messages and the send button from the room screen's state while the chat's
 * view is started.
 */
internal suspend fun RoomChatFragment.ObserveViewStateCoroutine() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collect { state ->
            binding.viewChat.submitMessages(state.conversation?.messages.orEmpty())
            if (state.showSendButton) binding.viewChat.showSendButton() else binding.viewChat.hideSendButton()
        }
    }
}
