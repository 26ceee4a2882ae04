/*
 * A failure callback that takes a CallOutcome but never reads it. Besides logging, closing an idle
 * socket and cleaning up, it ends the call in the state store and disconnects it through the
 * telecom manager first.
 */
package app.call.manager

import app.codec.CallOutcome
import uk.co.prilano.horizon.domain.entities.CallException

internal class OutgoingRegistrationFailed1(
    private val manager: CallManagerImpl,
    private val callId: String,
) : Function1<CallOutcome, Unit> {
    override fun invoke(outcome: CallOutcome) {
        manager.callLogger.logError(
            callId,
            CallException("Unable to register for outgoing call"),
        )
        manager.closeWebSocketIfIdle()
        manager.callStateStore.endCall(callId)
        manager.telecomManager.disconnectCall(callId)
        manager.cleanUpCall(callId, false)
    }
}
