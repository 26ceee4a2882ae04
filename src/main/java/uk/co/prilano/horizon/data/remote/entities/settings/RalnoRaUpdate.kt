/*
 * Serializable body with RalnoRaLocation's active and description fields but no phoneNumber;
 * description may be omitted.
 */
package uk.co.prilano.horizon.data.remote.entities.settings

import kotlinx.serialization.Serializable

@Serializable
data class RalnoRaUpdate(
    val active: Boolean,
    val description: String? = null
)
