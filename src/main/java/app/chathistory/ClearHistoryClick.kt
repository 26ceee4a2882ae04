/*
 * Turns a click into a ClearSearch event sent to the fragment's view model.
 */
package app.chathistory

import app.chat.state.ChatSearchEvent
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment

class ClearHistoryClick(val fragment: ChatHistoryFragment) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.onEvent(ChatSearchEvent.ClearSearch)
    }
}
