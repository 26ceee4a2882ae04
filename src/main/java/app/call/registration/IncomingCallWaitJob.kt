/*
 * Polls the owning signalling client for an incoming call offer after a SIP registration and hands
 * the registration back to the owner once an offer appears. If no offer shows up after 20 checks
 * spaced 100 ms apart, it reports an unknown outcome and resets the owner's state. Both paths end
 * by cancelling the coroutine scope passed in.
 */
package app.call.registration

import app.codec.CallOutcome
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.call.SipIncomingResult

internal class IncomingCallWaitJob(
    private val owner: RegistrationSignallingClientImpl,
    private val sessionId: Long,
    private val pluginId: Long,
    private val incomingRegistration: SipIncomingResult.Registered
) {
    // Looks for the incoming call offer up to 20 times, waiting 100 ms between checks.
    suspend fun execute(coroutineScope: CoroutineScope) {
        coroutineScope.apply {
            var iterationCount = 0
            // Grows only on empty checks, so it reaches 20 after about 2 seconds of delays in
            // total.
            var callCheckCount: Long = 0
            while (iterationCount++ < 20) {
                if (owner.incomingCallOffer != null) {
                    owner.handleIncomingCallRegistered(sessionId, pluginId, incomingRegistration)
                    // Because of apply, cancel() acts on the passed scope, so any other work in
                    // that scope is cancelled too.
                    cancel()
                } else {
                    delay(100)
                    callCheckCount++
                    if (callCheckCount >= 20L) {
                        Timber.tag("CallRegistrationSignallingClient")
                        Timber.d("Incoming call not found after registering.")
                        owner.onStateChange?.invoke(CallOutcome.UNKNOWN)
                        Timber.tag("CallRegistrationSignallingClient")
                        Timber.d("Calling onFinish from startIncomingCallWait")
                        owner.resetState()
                        cancel()
                    }
                }
            }
        }
    }
}
