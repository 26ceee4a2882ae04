/*
 * A serializable record of an incoming call offer. Contact and headers default to null, so
 * kotlinx.serialization accepts input that omits them.
 */
package uk.co.prilano.horizon.data.call.signalling.registration.entities

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.domain.entities.core.Contact

@Serializable
data class IncomingCallOffer(
    val number: String,
    val callId: String,
    val sdp: String,
    val username: String,
    val displayName: String,
    val callee: String,
    val contact: Contact? = null,
    val headers: Map<String, String>? = null
)
