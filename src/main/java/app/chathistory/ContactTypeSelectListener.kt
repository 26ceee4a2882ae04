/*
 * Matches the (ScreenPhase, String) click signature that ChatHistoryAdapter expects, and forwards
 * both values as a ChatMessageSelected event to the fragment's view model.
 */
package app.chathistory

import app.chat.state.ChatSearchEvent
import app.chatmode.ScreenPhase
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment

class ContactTypeSelectListener(val fragment: ChatHistoryFragment) : (ScreenPhase, String) -> Unit {
    override fun invoke(type: ScreenPhase, contact: String) {
        fragment.viewModel.onEvent(
            ChatSearchEvent.ChatMessageSelected(
                type,
                contact
            )
        )
    }
}
