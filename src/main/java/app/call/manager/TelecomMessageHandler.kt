/*
 * Turns each Telecom CallEvent into one action on CallManagerImpl, using the event's call id. The
 * audio route change is the exception: it writes the chosen and available devices straight into
 * the call state store. Holds reported by Telecom reach setHold with sendNotification off. For a
 * refused outgoing call, the order of the steps matters.
 */
package app.call.manager

import telecom.CallEvent

/**
 * Acts on what Android's Telecom reports about a call: the call may proceed, was answered,
 * rejected, hung up, held, or its audio route changed.
 */
internal fun handleTelecomMessage(message: CallEvent, manager: CallManagerImpl) {
    // Logged under "N/A" instead of a call id, before the event type is matched.
    manager.callLogger.log("N/A", "Telecom message: $message")
    when (message) {
        is CallEvent.OnOutgoingCallProceeding -> manager.registerOutgoingCall(message.callId)
        is CallEvent.OnIncomingCallProceeding -> manager.showIncomingCall(message.callId)
        is CallEvent.OnIncomingRingtoneShouldPlay -> manager.playIncomingRingtone(message.callId)
        is CallEvent.OnIncomingRingtoneShouldNotPlay -> manager.stopIncomingRingtone(message.callId)
        is CallEvent.OnOutgoingCallNotProceeding -> {
            // Telecom refused the call: the same as a refusal when placing it.
            manager.callStateStore.setOutgoingCallRegistrationFailed(true)
            // The failed flag stays raised only while the request is dropped and the call is
            // cleaned up. Anything reading it during cleanUpCall sees a failed registration, and
            // it is cleared again so the next call starts without it.
            manager.outgoingCallRequests.remove(message.callId)
            manager.cleanUpCall(message.callId, false)
            manager.callStateStore.setOutgoingCallRegistrationFailed(false)
        }
        is CallEvent.OnIncomingCallNotProceeding -> manager.rejectCall(message.callId)
        is CallEvent.OnIncomingCallAnswer -> manager.answerCall(message.callId, message.displayName)
        is CallEvent.OnIncomingCallReject -> manager.rejectCall(message.callId)
        is CallEvent.OnIncomingCallHungup -> manager.endCall(message.callId)
        is CallEvent.OnPlayDtmfTone -> manager.playDtmfTone(message.callId, message.char.toString())
        is CallEvent.OnCallHold -> manager.setHold(message.callId, true, false)
        is CallEvent.OnCallUnhold -> manager.setHold(message.callId, false, false)
        is CallEvent.OnCallAudioStateChanged -> manager.callStateStore.state.value =
            manager.callStateStore.state.value.copy(
                selectedAudioDevice = message.selectedAudioDevice,
                availableDevices = message.availableAudioDevices
            )
    }
}
