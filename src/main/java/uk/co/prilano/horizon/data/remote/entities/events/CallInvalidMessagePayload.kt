/*
 * Pairs a replyTo value with a message string for kotlinx serialization.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class CallInvalidMessagePayload(
    val replyTo: String,
    val message: String
)
