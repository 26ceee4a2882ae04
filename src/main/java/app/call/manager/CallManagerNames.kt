package app.call.manager

import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest

/**
 * The call engine's state flow, for callers that read it through a getter.
 */
fun CallManager.getState() = state

/**
 * Moves every call into the n-way conference [callId] (conference id [confId]).
 */
fun CallManager.addToConference(callId: String, confId: String?) = transferCallsToConference(callId, confId)

/**
 * Moves the call [peerCallId] into the n-way conference [callId] (conference id [confId]).
 */
fun CallManager.addToConference(callId: String, confId: String?, peerCallId: String) =
    transferToConference(callId, confId, peerCallId)

/**
 * Plays the DTMF tone for [character] on the call [callId], through the call's audio sender.
 */
fun CallManager.sendDtmf(callId: String, character: String) = playDtmfTone(callId, character)

/**
 * Places an outgoing call for [request].
 */
fun CallManager.startCall(request: OutgoingCallRequest) = startOutgoingCall(request = request)

fun CallManager.initiateCall(request: OutgoingCallRequest) = startOutgoingCall(request = request)

/**
 * Attended transfer: the call [callId] is handed over to [destination], replacing the consultation
 * call [transferToCallId].
 */
fun CallManager.transfer(callId: String, destination: String, transferToCallId: String) =
    attendedTransfer(callId, destination, transferToCallId)
