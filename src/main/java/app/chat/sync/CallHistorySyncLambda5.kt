package app.chat.sync

import java.time.LocalDateTime

/**
 * Returns the stored last sync time from syncRepository.
 */
class CallHistorySyncLambda5(private val dependencies: CallHistorySyncDependencies) : suspend () -> LocalDateTime? {
    override suspend operator fun invoke(): LocalDateTime? {
        return dependencies.syncRepository.getLastSyncTime()
    }
}
