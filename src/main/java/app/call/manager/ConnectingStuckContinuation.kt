package app.call.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

internal class ConnectingStuckContinuation(
    private val manager: CallManagerImpl,
    private val callId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Checks once a second. On the fifth tick, about 5 s in, the call gets state 3 and cancelling
     * the scope ends the loop.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        var counter = 0
        repeat(Int.MAX_VALUE) {
            delay(1000L)
            // After more than four seconds in connecting, mark the call and stop this job
            if (++counter > 4) {
                val call = manager.callStateStore.findCall(callId)
                manager.callStateStore.updateCall(
                    call?.copy(state = 3)
                )
                scope.cancel()
            }
        }
    }
}
