/*
 * Holds error details; the message falls back to null when the input leaves it out.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
class ConnectionErrorPayload(
    val message: String? = null
)
