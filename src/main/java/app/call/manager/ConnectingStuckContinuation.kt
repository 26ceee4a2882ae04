package app.call.manager

import app.call2.CallConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay

internal class ConnectingStuckContinuation(
    private val manager: CallManagerImpl,
    private val callId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Checks once a second. On the fifth tick, about 5 s in, the call becomes STILL_CONNECTING and cancelling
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
                    call?.copy(connectionState = CallConnectionState.STILL_CONNECTING)
                )
                scope.cancel()
            }
        }
    }
}
