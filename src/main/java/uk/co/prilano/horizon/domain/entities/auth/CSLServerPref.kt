/*
 * Immutable serializable record for one CSL server entry, compared by all four fields.
 */
package uk.co.prilano.horizon.domain.entities.auth

import kotlinx.serialization.Serializable

@Serializable
data class CSLServerPref(val name: String, val port: Int, val priority: Int, val weight: Int)
