/*
 * Serializable wire shape for one room participant: the contact, a free-form state string and
 * whether they own the room.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

@Serializable
data class RemoteParticipant(
    val person: RemoteContact,
    val state: String,
    val isOwner: Boolean
)
