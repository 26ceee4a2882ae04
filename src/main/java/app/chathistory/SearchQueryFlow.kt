/*
 * Suspending handler that sends each text change as a SearchQueryEntered event. A null input is
 * sent as the text "null".
 */
package app.chathistory

import app.chat.state.ChatSearchEvent
import uk.co.prilano.horizon.ui.screens.chat.history.presentation.ChatHistoryFragment

class SearchQueryFlow(val fragment: ChatHistoryFragment) {
    suspend operator fun invoke(it: CharSequence?) {
        fragment.viewModel.onEvent(
            ChatSearchEvent.SearchQueryEntered(
                it.toString()
            )
        )
    }
}
