/*
 * Body of the rejected event, holding only the owner as a RemoteContact.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

@Serializable
data class RoomAccessRequestDeniedPayload(
    val owner: RemoteContact,
)
