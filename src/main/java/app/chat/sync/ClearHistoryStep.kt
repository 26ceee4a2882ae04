/*
 * Invoking this step calls clearSyncTime on the shared dependencies' history repository.
 */
package app.chat.sync

class ClearHistoryStep(private val deps: SyncDependencies) {

    suspend operator fun invoke() { deps.historyRepository.clearSyncTime() }

}
