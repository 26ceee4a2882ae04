package app.chat.sync

import history.ChatHistoryData

/**
 * Applies a received chat history change to the history repository.
 */
class WriteHistoryStep (private val deps: SyncDependencies) {

    /**
     * Always returns Unit, dropping any result applyRemoteChange may produce.
     */
    suspend operator fun invoke(value: ChatHistoryData) {
        deps.historyRepository.applyRemoteChange(value)
    }

}
