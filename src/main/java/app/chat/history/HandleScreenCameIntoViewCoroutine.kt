package app.chat.history

import uk.co.prilano.horizon.ui.screens.chat.history.data.ChatHistoryViewModel

object HandleScreenCameIntoViewCoroutine {
    suspend fun ChatHistoryViewModel.handleScreenCameIntoView() {
        historyDataStore.oldestEntryTime()
    }
}
