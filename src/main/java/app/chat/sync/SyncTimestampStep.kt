package app.chat.sync

import java.time.LocalDateTime

/**
 * Passes the given time to the time source and returns its result.
 */
class SyncTimestampStep(private val deps: SyncDependencies) {

    /**
     * Return type is inferred from fetchChatHistoryTo, so callers follow any change to it.
     */
    suspend operator fun invoke(time: LocalDateTime) = deps.timeSource.fetchChatHistoryTo(time)

}
