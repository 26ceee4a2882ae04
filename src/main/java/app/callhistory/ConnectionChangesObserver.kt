package app.callhistory

import app.events.ViewEvent
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.callhistory.data.CallHistoryViewModel

/**
 * After the events socket reconnects, asks the store for the calls made while the app was offline.
 */
class ConnectionChangesObserver(private val viewModel: CallHistoryViewModel) : suspend (ViewEvent) -> Unit {
    override suspend fun invoke(event: ViewEvent) {
        if (event is ViewEvent.ReconnectionOccurred) {
            Timber.tag(viewModel.viewModelName)
            Timber.i("WebSocket reconnected, updating call history")
            viewModel.dataStore.requestUpdateAfterLosingConnection()
        }
    }
}
