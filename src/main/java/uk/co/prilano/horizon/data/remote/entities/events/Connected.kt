/*
 * Models the connection event that is decoded when the class discriminator reads CONNECTION, and
 * wraps its message payload.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CONNECTION")
data class Connected(
    val payload: ConnectionWebSocketPayload
) : ExternalEvent()
