package app.chat.history

import app.events.ViewEvent
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel

internal suspend fun ChatHistoryViewModel.handleInternalEvent(event: ViewEvent) {
    when (event) {
        is ViewEvent.ShowLoading -> {
            Timber.tag(viewModelName).d("Force update, clear cache")
            // The store asks for everything newer than it holds and, while the list is short, older pages too.
            historyDataStore.requestUpdateAfterLosingConnection()
        }
        is ViewEvent.ReconnectionOccurred -> {
            Timber.tag(viewModelName).i("WebSocket connected/reconnected, requesting chat update")
            // A reconnect keeps the cache and only asks for the next update.
            historyDataStore.requestUpdateAfterLosingConnection()
        }
        else -> Unit
    }
}
