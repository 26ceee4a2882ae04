package app.call.manager

import app.call2.Call
import uk.co.prilano.horizon.domain.entities.SessionDescriptionNullException
import webrtc.call.SdpType

/** Answers the far end's new offer on this call and sends the answer in an update. */
internal suspend fun createLocalAnswer(manager: CallManagerImpl, call: Call) =
    createLocalDescription(manager, call, SdpType.ANSWER)

/** Makes a new offer for this call, for a far end that asked for an update without one. */
internal suspend fun createLocalOffer(manager: CallManagerImpl, call: Call) =
    createLocalDescription(manager, call, SdpType.OFFER)

private suspend fun createLocalDescription(manager: CallManagerImpl, call: Call, sdpType: SdpType) {
    manager.peerConnectionManager.createSessionDescription(call.connectionInstance, true, false, sdpType)
    val localSessionDescription = call.connectionInstance.getLocalSessionDescription()
    if (localSessionDescription == null) {
        manager.callLogger.logError(call.callId, SessionDescriptionNullException())
    } else {
        manager.signallingClient.updateCall(
            call.sipDetails,
            localSessionDescription.description,
            sdpType == SdpType.ANSWER
        )
    }
}
