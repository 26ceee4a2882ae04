/*
 * Models a serializable signed-in user record: tenant, device, server preferences, checksum, iat
 * and expiry.
 */
package uk.co.prilano.horizon.domain.entities.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized names user and exp map to userDetails and expiresAt.
 */
@Serializable
data class User(
    @SerialName("user") val userDetails: UserDetails,
    val tenant: String,
    val device: Device,
    val cslServers: List<CSLServerPref>,
    val checksum: String,
    val iat: Long,
    @SerialName("exp") val expiresAt: Long,
    val migrated: Boolean? = false
)
