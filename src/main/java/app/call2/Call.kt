package app.call2

import app.codec.SipSessionDetails
import call.audio.CallAudioStats
import call.listener.CallListener
import java.time.LocalTime
import uk.co.prilano.horizon.domain.entities.core.Contact
import webrtc.call.ConnectionInstance

/**
 * Immutable snapshot: changes go through copy(). Generated equality compares every field,
 * including listener and connectionInstance, so snapshots differing only there are unequal. Seven
 * properties have no default and must always be supplied.
 */
public data class Call(

    val callId: String,

    val destination: String? = null,

    // Defaults to the first declared state.
    val connectionState: CallConnectionState = CallConnectionState.values().first(),

    val connectionInstance: ConnectionInstance,

    val display: String,

    val divertedFrom: String? = null,

    val contact: Contact? = null,

    val callStartTime: LocalTime? = null,

    val callEndTime: LocalTime? = null,

    val audioStats: CallAudioStats? = null,

    val hasBeenConnected: Boolean = false,

    val isOnHold: Boolean = false,

    val isMuteEnabled: Boolean = false,

    val sipDetails: SipSessionDetails = SipSessionDetails(-1L, -1L, -1L),

    val listener: CallListener,

    val dtmfToSend: String? = null,

    val isNWayConference: Boolean,

    val isStartedFromAddParticipant: Boolean,

    val confId: String?,

    val isRoomCall: Boolean = false,

    val threadId: String? = null,

    val isRoomWithWebSocket: Boolean = false,
)
