/*
 * Serializable response that wraps a list of RalnoRaLocation entries.
 */
package uk.co.prilano.horizon.data.remote.entities.settings

import kotlinx.serialization.Serializable

@Serializable
data class RalnoRaRS(
    val locations: List<RalnoRaLocation>
)
