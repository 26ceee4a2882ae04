/*
 * Serializable payload holding the voicemail value as one integer field.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.Serializable

@Serializable
data class VoicemailPayload(val voicemail: Int)
