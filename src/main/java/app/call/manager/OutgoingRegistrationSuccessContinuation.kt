/*
 * A coroutine body run once outgoing registration succeeds. It creates an SDP offer on the call's
 * connection, rewrites it when needed, and starts the call through the signalling client. The call
 * is read through an ObjectRef, so whatever Call sits in connectionRef.element when the body runs
 * is used. If no usable description results, the error is logged and the call is ended,
 * disconnected and cleaned up instead. Otherwise a keep-alive job keyed by call id is stored
 * before startCall, and sessionDetails supplies both its session id and the details sent with the
 * call.
 */
package app.call.manager

import app.codec.SipSessionDetails
import app.call2.Call
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.webrtc.SessionDescription
import uk.co.prilano.horizon.domain.entities.SessionDescriptionNullException
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import webrtc.call.SdpType

internal class OutgoingRegistrationSuccessContinuation(
    private val manager: CallManagerImpl,
    private val connectionRef: Ref.ObjectRef<Call>,
    private val request: OutgoingCallRequest,
    private val callId: String,
    private val sessionDetails: SipSessionDetails,
    private val remoteId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(
        value: CoroutineScope,
    ) {
        val connection = connectionRef.element.connectionInstance
        manager.peerConnectionManager.createSessionDescription(
            connection,
            offerToReceiveAudio = true,
            iceRestart = false,
            sdpType = SdpType.OFFER,
        )
        // This is the default offer. It is replaced below only when both threadId and
        // participantId are set.
        var localSd: SessionDescription? = connectionRef.element.connectionInstance.getLocalSessionDescription()
        val threadId = request.threadId
        val sdpId = request.participantId
        if (threadId != null && sdpId != null) {
            val localDescription =
                connectionRef.element.connectionInstance
                    .peerConnection
                    .localDescription
            // Rewrite the local SDP, substituting the request's values
            localSd =
                if (localDescription != null && localDescription.type != null && localDescription.description != null) {
                    val value2 = localDescription.type
                    val description = localDescription.description
                    // Every occurrence of threadId in the SDP text becomes participantId, and the
                    // type is kept: with threadId "t1" and participantId "p9", each "t1" in the
                    // text turns into "p9".
                    SessionDescription(value2, description.replace(threadId, sdpId))
                } else {
                    // A missing local description, type or text discards the default offer read
                    // earlier, so the call is torn down below.
                    null
                }
        }
        val finalSd = localSd
        if (finalSd == null) {
            // This error is logged under "N/A" rather than under the call id.
            manager.callLogger.logError(
                "N/A",
                SessionDescriptionNullException(),
            )
            manager.callStateStore.endCall(callId)
            manager.telecomManager.disconnectCall(callId)
            manager.cleanUpCall(callId, false)
        } else {
            val scope = manager.scope
            val sessionId = sessionDetails.sessionId
            // The keep-alive job for the Janus session is stored by call id.
            manager.keepAliveJobs[callId] =
                scope.launch(block = KeepAliveContinuation(manager, sessionId))
            // Only the SDP text is passed on here, not its type.
            manager.signallingClient.startCall(
                callId,
                sessionDetails,
                remoteId,
                request.isConferenceCall,
                request.roomId,
                finalSd.description,
            )
        }
    }
}
