/*
 * Serializable create request; janus defaults to "create", so callers supply only transaction.
 */
package uk.co.prilano.horizon.domain.entities.call

import kotlinx.serialization.Serializable

@Serializable
data class CreateSessionRequest(
    val janus: String = "create",
    val transaction: String,
)
