/*
 * Wraps an incoming call as an ExternalEvent whose serialized type name is INCOMING_CALL.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("INCOMING_CALL")
data class IncomingCallNotification(
    val aps: CallIncomingAps? = null,
    @SerialName("payload")
    val call: CallIncomingPayload
): ExternalEvent()
