package uk.co.prilano.horizon.domain.entities.authrq.auth

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.domain.entities.call.IceServer

/**
 * No property has a default, so decoding fails when any listed key is missing.
 */
@Serializable
data class UserConfigRS(
    val domain: String,
    val uri: String,
    val contactUri: String,
    val conferenceUri: String,
    val authorizationUser: String,
    val password: String,
    val userAgent: String,
    val iceServers: List<IceServer>,
    val janus: JanusConfig,
    val voicemail: Boolean,
)
