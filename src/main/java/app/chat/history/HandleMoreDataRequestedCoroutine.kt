/*
 * Builds a coroutine block that logs a scroll-to-bottom notice under the view model's tag and then
 * asks the history data store for older entries.
 */
package app.chat.history

import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope

object HandleMoreDataRequestedCoroutine {
    operator fun invoke(viewModel: ChatHistoryViewModel): suspend CoroutineScope.() -> Unit =
        { viewModel.handleMoreDataRequested() }

    suspend fun ChatHistoryViewModel.handleMoreDataRequested() {
        with(Timber) {
            tag(viewModelName)
            i("User scrolled to bottom, requesting chat update")
        }

        historyDataStore.requestOlderData()
    }
}
