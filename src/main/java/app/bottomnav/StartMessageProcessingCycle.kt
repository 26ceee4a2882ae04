/*
 * Keeps a StartProcessingJob running. Every 10 seconds, it launches a new one in the given scope
 * if the previous job is missing, cancelled or completed.
 */
package app.bottomnav

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class StartMessageProcessingCycle(private val service: WebSocketConnectionStateService,
                                  private val scope: CoroutineScope) {
    /**
     * Never returns on its own; it ends only when the calling coroutine is cancelled during the
     * delay.
     */
    suspend operator fun invoke() {
        var processingOutgoingMessagesJob: Job? = null
        // Every 10 seconds, start a new processing job if none is running
        while (true) {
            if (processingOutgoingMessagesJob == null ||
                processingOutgoingMessagesJob.isCancelled ||
                processingOutgoingMessagesJob.isCompleted) {
                processingOutgoingMessagesJob = scope.launch { StartProcessingJob(service, this).invoke() }
            }
            delay(10_000L)
        }
    }
}
