/*
 * Defines the closed set of call events, each a data class keyed by a call id, so instances
 * compare and print by value. Answer events also carry the caller's display name, DTMF events
 * carry one key character, and audio-state events carry the mute flag together with the chosen and
 * available audio devices.
 */
package telecom

import app.callaudio.CallAudioDevice

sealed class CallEvent {
    data class OnOutgoingCallProceeding(val callId: String) : CallEvent()
    data class OnIncomingCallProceeding(val callId: String) : CallEvent()
    data class OnIncomingRingtoneShouldPlay(val callId: String) : CallEvent()
    data class OnIncomingRingtoneShouldNotPlay(val callId: String) : CallEvent()

    data class OnOutgoingCallNotProceeding(val callId: String) : CallEvent()
    data class OnIncomingCallNotProceeding(val callId: String) : CallEvent()
    data class OnIncomingCallAnswer(val callId: String, val displayName: String) : CallEvent()
    data class OnIncomingCallReject(val callId: String) : CallEvent()
    data class OnIncomingCallHungup(val callId: String) : CallEvent()
    /**
     * The custom toString replaces the generated one, so logs show this fixed label with only
     * callId and char.
     */
    data class OnPlayDtmfTone(val callId: String, val char: Char) : CallEvent() {
        override fun toString(): String {
            return "OnPlayDTMFTome(callId=$callId, char=$char)"
        }
    }

    data class OnCallHold(val callId: String) : CallEvent()
    data class OnCallUnhold(val callId: String) : CallEvent()
    /**
     * Carries the full audio picture in one event: the mute flag, the current device and every
     * device that could be selected.
     */
    data class OnCallAudioStateChanged(
            val callId: String,
            val isMuted: Boolean,
            val selectedAudioDevice: CallAudioDevice,
            val availableAudioDevices: List<CallAudioDevice>
    ) : CallEvent()
}
