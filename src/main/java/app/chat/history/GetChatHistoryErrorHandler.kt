package app.chat.history

import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import util.logging.Logger2

/**
 * Only logs under the view model's tag; state and effects are left unchanged.
 */
suspend fun ChatHistoryViewModel.onGetChatHistoryError(error: Throwable) {
    Logger2.tree.tag(viewModelName)
    Logger2.tree.error(error)
}
