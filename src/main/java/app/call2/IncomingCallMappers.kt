package app.call2

import uk.co.prilano.horizon.data.call.signalling.registration.entities.IncomingCallOffer
import uk.co.prilano.horizon.domain.entities.events.CallIncoming

// A Diversion header reads like: "Reception" <sip:0123456@domain>;reason=unconditional
private val diversionName = Regex("^\\s*\"([^\"]*)\"")
private val diversionUser = Regex("<?(?:sips?|tel):([^@;>]+)")

/** The number the call was diverted from, taken from the Diversion header. */
fun IncomingCallOffer.getDivertedFromNumber(): String? =
    headers?.get("Diversion")?.let { diversionUser.find(it)?.groupValues?.get(1) }

/** The name of whoever diverted the call, or their number when the header carries no name. */
fun IncomingCallOffer.getDivertedFromContact(): String =
    headers?.get("Diversion")?.let { diversionName.find(it)?.groupValues?.get(1) }
        ?.takeIf { it.isNotBlank() } ?: getDivertedFromNumber() ?: displayName

fun IncomingCallData.toCallIncoming(): CallIncoming {
    val isDiverted = offer.headers?.containsKey("Diversion") ?: false
    return CallIncoming(
        offer.contact,
        offer.callId,
        if (isDiverted) offer.getDivertedFromContact() else offer.displayName,
        if (isDiverted) offer.getDivertedFromNumber() else null
    )
}
