package app.call2

import app.codec.SipSessionDetails
import uk.co.prilano.horizon.data.call.signalling.registration.entities.IncomingCallOffer

/**
 * Ties an offer to its session details; change state via copy().
 */
public data class IncomingCallData(
    val offer: IncomingCallOffer,
    val sessionDetails: SipSessionDetails,
    val state: IncomingCallState
)
