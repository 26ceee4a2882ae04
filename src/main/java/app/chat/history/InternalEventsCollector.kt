package app.chat.history

import app.events.ViewEvent
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel

internal suspend fun ChatHistoryViewModel.handleInternalEvent(event: ViewEvent) {
    when (event) {
        is ViewEvent.ShowLoading -> {
            Timber.tag(viewModelName).d("Force update, clear cache")
            val dataStore = historyDataStore
            // Clear the cached history before requesting fresh data
            Timber.tag("DataStore - " + dataStore.source.javaClass.simpleName).v("Handle clear cache")
            // Resetting these flags makes the next load behave as a first load before forceRefresh
            // runs.
            dataStore.historyItems.value = emptyList()
            dataStore.allHistoryLoaded = false
            dataStore.initialLoadCompleted = false
            historyDataStore.forceRefresh()
        }
        is ViewEvent.ReconnectionOccurred -> {
            Timber.tag(viewModelName).i("WebSocket connected/reconnected, requesting chat update")
            // A reconnect keeps the cache and only asks for the next update.
            historyDataStore.onNextUpdate()
        }
        else -> Unit
    }
}
