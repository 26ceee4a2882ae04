/*
 * Decodes the PRESENCE_SUBSCRIPTION_RESPONSE event; its serial name selects this ExternalEvent
 * subclass, which wraps the payload.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("PRESENCE_SUBSCRIPTION_RESPONSE")
data class PresenceSubscriptionResponse(val payload: PresenceSubscriptionResponsePayload) : ExternalEvent()
