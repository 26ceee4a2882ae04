package app.call.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class KeepAliveContinuation(
    private val manager: CallManagerImpl,
    private val sessionId: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Sends a keep-alive for the Janus session every 40 s until cancelled.
        repeat(Int.MAX_VALUE) {
            delay(40000L)
            manager.signallingClient.keepAlive(sessionId)
        }
    }
}
