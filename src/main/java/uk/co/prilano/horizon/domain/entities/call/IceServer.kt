/*
 * One ICE server entry, following the WebRTC shape: URL list, username, credential.
 */
package uk.co.prilano.horizon.domain.entities.call

import kotlinx.serialization.Serializable

@Serializable
data class IceServer(
    val urls: List<String>,
    val username: String,
    val credential: String,
)
