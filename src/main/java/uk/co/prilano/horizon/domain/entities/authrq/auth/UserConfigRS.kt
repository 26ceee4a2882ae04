/*
 * Holds the user configuration decoded from JSON, bundling SIP login details, the ICE server list,
 * the nested Janus settings and a voicemail flag.
 */
package uk.co.prilano.horizon.domain.entities.authrq.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.domain.entities.call.IceServer

/**
 * SerialName maps JSON keys such as "password", "janus" and "voicemail" onto differently named
 * properties; the other fields use their JSON key names unchanged.
 */
@Serializable
data class UserConfigRS(
    @SerialName("domain") val sipDomain: String,
    @SerialName("uri") val sipUri: String,
    val contactUri: String,
    val conferenceUri: String,
    @SerialName("authorizationUser") val authUser: String,
    @SerialName("password") val sipPassword: String,
    val userAgent: String,
    val iceServers: List<IceServer>,
    @SerialName("janus") val servers: JanusConfig,
    @SerialName("voicemail") val voicemailEnabled: Boolean,
)
