/*
 * Builds a coroutine block for swipe-to-refresh. It asks the history data store for an update, as
 * after a lost connection, and then plays ClearErrorAction.
 */
package app.chat.history

import app.chat.state.ChatNavigationEvent
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import kotlinx.coroutines.CoroutineScope

object HandleOnSwipeRefreshCoroutine {
    operator fun invoke(viewModel: ChatHistoryViewModel): suspend CoroutineScope.() -> Unit =
        { viewModel.handleOnSwipeRefresh() }

    suspend fun ChatHistoryViewModel.handleOnSwipeRefresh() {
        historyDataStore.requestUpdateAfterLosingConnection()
        playEffect(ClearErrorAction)
    }

    /**
     * When invoked by playEffect, it yields the NavigateBack event.
     */
    object ClearErrorAction : () -> ChatNavigationEvent {
        override fun invoke(): ChatNavigationEvent {
            return ChatNavigationEvent.NavigateBack
        }
    }
}
