package groupdetail

import app.events.ViewEvent
import timber.log.Timber

class ObserveConnectionChangesAction(
    private val viewModel: GroupDetailViewModel,
) {

    suspend operator fun invoke(connectionEvent: ViewEvent) {
        // Only ReconnectionOccurred triggers work; each such event causes one refresh.
        when (connectionEvent) {
            // WebSocket reconnected - update group history
            is ViewEvent.ReconnectionOccurred -> {
                // The tag is one-shot, so it must stay directly before Timber.i.
                Timber.tag(viewModel.viewModelName)
                Timber.i("WebSocket reconnected, updating group history")
                viewModel.groupChatDataStore.requestUpdateAfterLosingConnection()
            }

            // No action needed for other events in group detail
            else -> {
            }
        }
    }
}
