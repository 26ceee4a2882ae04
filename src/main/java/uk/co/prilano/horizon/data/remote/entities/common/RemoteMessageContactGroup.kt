package uk.co.prilano.horizon.data.remote.entities.common

import kotlinx.serialization.Serializable

/**
 * One entry of the chat list or of a message search: the latest message, with the other person of
 * a one-to-one chat (or the sender of a group message) and, for a group, the group.
 */
@Serializable
data class RemoteMessageContactGroup(
    val message: RemoteMessage? = null,
    val person: RemoteContact? = null,
    val group: RemoteGroup? = null,
)
