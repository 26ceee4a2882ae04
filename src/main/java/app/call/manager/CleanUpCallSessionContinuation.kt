package app.call.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import timber.log.Timber

internal class CleanUpCallSessionContinuation(
    private val manager: CallManagerImpl,
    private val callId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 500 ms before touching the store.
        delay(500L)
        val sessionManager = manager.callStateStore
        val it = Timber.Forest
        it.tag("CallSessionManager")
        it.d("Call Cleaned up")
        // The read, the move and the write back happen under the store's lock, as CallSessionManager's
        // own updates do: two calls cleaned up at once (both handed on into a conference) would
        // otherwise each write back lists that still hold the other one.
        synchronized(sessionManager) {
            // These are copies of the current lists. Even if the call is not found, the state is still
            // reassigned.
            val completedCalls = sessionManager.state.value.previousCalls.toMutableList()
            val currentCalls = sessionManager.state.value.currentCalls.toMutableList()
            val incomingCalls = sessionManager.state.value.incomingCalls.toMutableList()
            // Move the finished call from the current calls to the previous ones
            val call = sessionManager.findCall(callId)
            if (call != null) {
                currentCalls.remove(call)
                completedCalls.add(call)
            }
            val participant = sessionManager.findParticipant(callId)
            // The matching entry is dropped from incoming calls as well.
            if (participant != null) {
                incomingCalls.remove(participant)
            }
            sessionManager.state.value = sessionManager.state.value.copy(
                currentCalls,
                incomingCalls,
                completedCalls,
            )
        }
        // Runs only after the store update.
        manager.closeWebSocketIfIdle()
    }
}
