/*
 * Serializable data class holding one href string for a fallback target.
 */
package uk.co.prilano.horizon.domain.entities

import kotlinx.serialization.Serializable

@Serializable
data class Fallback(
    val href: String
)
