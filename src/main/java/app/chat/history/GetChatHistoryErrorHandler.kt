/*
 * Logs a chat-history loading failure under the view model's tag and does not rethrow it.
 */
package app.chat.history

import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import timber.log.Timber

suspend fun ChatHistoryViewModel.onGetChatHistoryError(error: Throwable) {
    Timber.tag(viewModelName)
    Timber.e(error)
}
