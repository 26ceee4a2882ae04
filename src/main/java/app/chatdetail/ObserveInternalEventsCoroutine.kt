/*
 * Routes in-app events to the chat detail view model, where only a reconnection refreshes chat
 * history; every other event falls through.
 */
package app.chatdetail

import app.events.ViewEvent as InternalEvent
import timber.log.Timber

suspend fun ChatDetailViewModel.observeInternalEvents(event: InternalEvent) {
    when (event) {
        is InternalEvent.ReconnectionOccurred -> {
            // Timber.tag applies only to the next log call, so it comes just before it.
            Timber.tag(viewModelName)
            Timber.d("WebSocket reconnected, updating chat detail history")
            chatHistoryStore.requestUpdateAfterLosingConnection()
        }
        else -> {}
    }
}

/**
 * The view model's collector of in-app events: each one goes to observeInternalEvents.
 */
object ObserveInternalEventsCoroutine {
    operator fun invoke(viewModel: ChatDetailViewModel): suspend (InternalEvent) -> Unit =
        { viewModel.observeInternalEvents(it) }
}
