/*
 * Models a connection failure event that is selected by the CONNECTION_ERROR discriminator and
 * wraps the error details.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("CONNECTION_ERROR")
data class ConnectionError(
    val payload: ConnectionErrorPayload
) : ExternalEvent()
