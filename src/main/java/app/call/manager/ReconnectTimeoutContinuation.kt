package app.call.manager

import app.call2.CallConnectionState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ReconnectTimeoutContinuation(
    private val manager: CallManagerImpl,
    private val callId: String,
) : suspend (CoroutineScope) -> Unit {
    /**
     * After 2 s the call becomes RECONNECTING. A 60 s hang-up job then starts, stored in failedJobs by
     * call id.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        delay(2000L)
        manager.audioPlayer.stop()
        val call = manager.callStateStore.findCall(callId)
        manager.callStateStore.updateCall(
            call?.copy(connectionState = CallConnectionState.RECONNECTING)
        )
        manager.callLogger.logEvent(
            callId,
            "startReconnectingJob",
        )
        manager.failedJobs[callId] =
            manager.scope.launch(block = HangUpTimeoutContinuation(manager, callId))
    }
}
