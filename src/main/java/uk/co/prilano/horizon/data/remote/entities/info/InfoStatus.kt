/*
 * Holds a serializable status string, which defaults to "Available" when decoded input omits it.
 */
package uk.co.prilano.horizon.data.remote.entities.info

import kotlinx.serialization.Serializable

@Serializable
data class InfoStatus(
    val status: String = "Available",
)
