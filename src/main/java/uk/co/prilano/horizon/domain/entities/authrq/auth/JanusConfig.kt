package uk.co.prilano.horizon.domain.entities.authrq.auth

import kotlinx.serialization.Serializable

/**
 * No defaults, so all three must be present, though lists may be empty.
 */
@Serializable
data class JanusConfig(
    val outboundProxy: String,
    val http: List<String>,
    val ws: List<String>,
)
