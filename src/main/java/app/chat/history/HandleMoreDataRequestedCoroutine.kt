package app.chat.history

import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel
import util.logging.Logger2

object HandleMoreDataRequestedCoroutine {
    suspend fun ChatHistoryViewModel.handleMoreDataRequested() {
        with(Logger2.tree) {
            tag(viewModelName)
            info("User scrolled to bottom, requesting chat update")
        }

        // The call's result is not used here; this only triggers the request.
        historyDataStore.requestNewerData()
    }
}
