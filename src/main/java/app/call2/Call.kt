/*
 * Describes one call as an immutable value: its id and remote party, connection state, start and
 * end times, audio and SIP session data, hold and mute flags, and conference or room details.
 * Changes are made by copying the value, and CallState keeps lists of these for current and
 * previous calls.
 */
package app.call2

import app.codec.SipSessionDetails
import call.audio.CallAudioStats
import call.listener.CallListener
import java.time.LocalTime
import uk.co.prilano.horizon.domain.entities.core.Contact
import webrtc.call.ConnectionInstance

public data class Call(

    @JvmField
    val callId: String,

    val destination: String? = null,

    // Defaults to the first declared state.
    @JvmField
    val connectionState: CallConnectionState = CallConnectionState.values().first(),

    val connectionInstance: ConnectionInstance,

    @JvmField
    val display: String,

    val divertedFrom: String? = null,

    @JvmField
    val contact: Contact? = null,

    @JvmField
    val callStartTime: LocalTime? = null,

    @JvmField
    val callEndTime: LocalTime? = null,

    val audioStats: CallAudioStats? = null,

    val hasBeenConnected: Boolean = false,

    @JvmField
    val isOnHold: Boolean = false,

    @JvmField
    val isMuteEnabled: Boolean = false,

    val sipDetails: SipSessionDetails = SipSessionDetails(-1L, -1L, -1L),

    val listener: CallListener,

    val dtmfToSend: String? = null,

    @JvmField
    val isNWayConference: Boolean,

    @JvmField
    val isStartedFromAddParticipant: Boolean,

    val confId: String?,

    @JvmField
    val isRoomCall: Boolean = false,

    @JvmField
    val threadId: String? = null,

    @JvmField
    val isRoomWithWebSocket: Boolean = false,
)
