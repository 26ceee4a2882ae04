package app.call.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class KeepAliveContinuation(
    private val manager: CallManagerImpl,
    private val intervalMs: Long,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Sends a keep-alive every 40 s until cancelled. The delay is fixed, and intervalMs is
        // only passed on.
        repeat(Int.MAX_VALUE) {
            delay(40000L)
            manager.signallingClient.sendKeepAlive(intervalMs)
        }
    }
}
