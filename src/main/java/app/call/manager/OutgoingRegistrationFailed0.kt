/*
 * A no-argument failure callback for outgoing registration. It logs a CallException under the call
 * id, lets the manager close an idle web socket, then cleans up the call.
 */
package app.call.manager

import uk.co.prilano.horizon.domain.entities.CallException

internal class OutgoingRegistrationFailed0(
    private val manager: CallManagerImpl,
    private val callId: String,
) : Function0<Unit> {
    override fun invoke() {
        manager.callLogger.logError(
            callId,
            CallException("Unable to register for outgoing call"),
        )
        manager.closeWebSocketIfIdle()
        manager.cleanUpCall(callId, false)
    }
}
