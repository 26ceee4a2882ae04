package app.chat.sync

/**
 * Returns the stored last sync time from syncRepository as an untyped value.
 */
class CallHistorySyncLambda5(private val dependencies: CallHistorySyncDependencies) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? {
        return dependencies.syncRepository.getLastSyncTime()
    }
}
