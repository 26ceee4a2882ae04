/*
 * Serializable entry pairing a phone number with an active flag; description may be omitted and
 * then defaults to null.
 */
package uk.co.prilano.horizon.data.remote.entities.settings

import kotlinx.serialization.Serializable

@Serializable
data class RalnoRaLocation(
    val phoneNumber: String,
    val active: Boolean,
    val description: String? = null
)
