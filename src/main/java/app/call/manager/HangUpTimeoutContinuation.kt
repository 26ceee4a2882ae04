/*
 * A coroutine body that waits 60 s, then stops the manager's audio player and ends the call by its
 * id.
 */
package app.call.manager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class HangUpTimeoutContinuation(
    private val manager: CallManagerImpl,
    private val callId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(60000L)
        manager.audioPlayer.stop()
        manager.endCall(callId)
    }
}
