/*
 * Body of the accepted event, holding only the owner as a RemoteContact.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

@Serializable
data class RoomAccessRequestAcceptedPayload(
    val owner: RemoteContact,
)
