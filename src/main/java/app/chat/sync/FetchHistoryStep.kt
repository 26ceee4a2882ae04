package app.chat.sync

/**
 * Reads the sync time from the history repository.
 */
class FetchHistoryStep(private val deps: SyncDependencies) {

    /**
     * Return type is inferred from getSyncTime, so callers follow any change there.
     */
    suspend operator fun invoke() = deps.historyRepository.getSyncTime()

}
