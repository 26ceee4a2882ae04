/*
 * Carries a presence payload as an ExternalEvent whose serialized type name is PRESENCE.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("PRESENCE")
data class PresenceExternalEvent(
    val payload: PresenceWebSocketPayload
): ExternalEvent()
