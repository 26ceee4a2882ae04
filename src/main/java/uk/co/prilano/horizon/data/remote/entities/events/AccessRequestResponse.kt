/*
 * Serializable holder for one required string field, href, with no default.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class AccessRequestResponse(
    val href: String,
)
