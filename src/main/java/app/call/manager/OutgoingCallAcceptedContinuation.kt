package app.call.manager

import app.codec.SipSessionDetails
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

/**
 * Hands the accepted session details, with the captured request, call id and remote id, to
 * outgoingCallRegistered.
 */
internal class OutgoingCallAcceptedContinuation(
    private val manager: CallManagerImpl,
    private val request: OutgoingCallRequest,
    private val callId: String,
    private val remoteId: String,
) : suspend (SipSessionDetails) -> Unit {
    override suspend fun invoke(
        value: SipSessionDetails,
    ) {
        manager.outgoingCallRegistered(
            request, remoteId, callId, value,
        )
    }
}
