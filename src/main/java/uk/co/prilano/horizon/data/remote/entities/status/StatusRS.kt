/*
 * Serializable status response pairing a status string with its critical dependency flags.
 */
package uk.co.prilano.horizon.data.remote.entities.status

import kotlinx.serialization.Serializable

@Serializable
data class StatusRS(
    val status: String,
    val criticalDependencies: StatusCriticalDependencies
)
