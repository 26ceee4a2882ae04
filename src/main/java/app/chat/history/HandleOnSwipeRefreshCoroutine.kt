package app.chat.history

import app.chat.state.ChatNavigationEvent
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel

object HandleOnSwipeRefreshCoroutine {
    suspend fun ChatHistoryViewModel.handleOnSwipeRefresh() {
        // The refresh is requested first, so the effect plays only after this call returns.
        historyDataStore.requestLatestData()
        playEffect(ClearErrorAction)
    }

    object ClearErrorAction : () -> Any {
        override fun invoke(): Any {
            return ChatNavigationEvent.NavigateBack
        }
    }
}
