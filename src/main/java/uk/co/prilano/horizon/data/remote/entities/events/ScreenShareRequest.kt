/*
 * ExternalEvent subtype serialized under the name SCREENSHARE_REQUEST, carrying the requesting
 * contact in its payload.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SCREENSHARE_REQUEST")
data class ScreenShareRequest(
    val payload: ScreenShareRequestPayload
): ExternalEvent()
