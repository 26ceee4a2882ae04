package app.call2

import app.codec.SipSessionDetails
import uk.co.prilano.horizon.data.call.signalling.registration.entities.IncomingCallOffer

/**
 * Ties an offer to its session details; change state via copy().
 */
public data class IncomingCallData(
    val offer: IncomingCallOffer,
    val sessionDetails: SipSessionDetails,
    // 1 while ringing; rejectCall sets 2 so that a later hang-up shows no missed call.
    val state: Int = 1
)
