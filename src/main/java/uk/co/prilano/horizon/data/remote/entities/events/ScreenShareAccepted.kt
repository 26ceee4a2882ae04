/*
 * ExternalEvent subtype serialized under the name SCREENSHARE_ACCEPTED, carrying its details in
 * one nested payload object.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SCREENSHARE_ACCEPTED")
data class ScreenShareAccepted(
    val payload: ScreenShareAcceptedPayload
): ExternalEvent()
