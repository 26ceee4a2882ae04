/*
 * Serializable room metadata pairing message metadata with chat metadata.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.Serializable

@Serializable
data class RemoteRoomMeta(
    val messages: RemoteMessageMeta,
    val chat: RemoteChatMeta
)
