/*
 * Serializable configuration holding an outbound proxy string and two lists of URIs.
 */
package uk.co.prilano.horizon.domain.entities.authrq.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class JanusConfig(
    val outboundProxy: String,
    @SerialName("http") val httpUris: List<String>,
    @SerialName("ws") val wsUris: List<String>,
)
