/*
 * Serializable holder of the minimum supported version string for one client.
 */
package uk.co.prilano.horizon.domain.entities.client

import kotlinx.serialization.Serializable

@Serializable
data class ClientVersion(

    val minimumSupportedVersion: String

)
