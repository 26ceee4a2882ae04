/*
 * Serializable chat metadata carrying a single href string, which is required when decoding.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import kotlinx.serialization.Serializable

@Serializable
data class RemoteChatMeta(
    val href: String
)
