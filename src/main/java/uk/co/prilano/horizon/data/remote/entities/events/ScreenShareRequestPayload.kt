/*
 * Screen-share request details: the requesting contact and an expanded username, both required
 * when decoding.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

@Serializable
data class ScreenShareRequestPayload(
    val person: RemoteContact,
    val expandedUsername: String
)
