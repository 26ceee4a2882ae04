/*
 * Serializable health model with one boolean flag each for couchDb and redis.
 */
package uk.co.prilano.horizon.data.remote.entities.status

import kotlinx.serialization.Serializable

@Serializable
data class StatusCriticalDependencies(
    val couchDb: Boolean,
    val redis: Boolean
)
