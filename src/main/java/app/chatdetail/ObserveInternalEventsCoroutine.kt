package app.chatdetail

import app.events.InternalEvent
import logging.Logger

/**
 * Only a reconnection triggers a history refresh; every other event is ignored.
 */
suspend fun ChatDetailViewModel.observeInternalEvents(event: InternalEvent) {
    when (event) {
        is InternalEvent.ReconnectionOccurred -> {
            Logger.tag(viewModelName)
            Logger.log("WebSocket reconnected, updating chat detail history")
            chatHistoryStore.refresh()
        }
        else -> {}
    }
}
