/*
 * Holds the voicemail count that kotlinx.serialization decodes from a response body.
 */
package uk.co.prilano.horizon.data.remote.entities.call

import kotlinx.serialization.Serializable

@Serializable
data class VoicemailStatusRS(
    val voicemailCount: Int
)
