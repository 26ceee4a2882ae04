/*
 * Builds a coroutine block that asks the history data store for the same connection-recovery
 * update that swipe-to-refresh requests, but plays no effect.
 */
package app.chat.history

import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import kotlinx.coroutines.CoroutineScope

object HandleScreenCameIntoViewCoroutine {
    operator fun invoke(viewModel: ChatHistoryViewModel): suspend CoroutineScope.() -> Unit =
        { viewModel.handleScreenCameIntoView() }

    suspend fun ChatHistoryViewModel.handleScreenCameIntoView() {
        historyDataStore.requestUpdateAfterLosingConnection()
    }
}
