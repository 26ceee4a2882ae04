/*
 * Serializable wrapper whose only field nests one MediaContent object.
 */
package uk.co.prilano.horizon.data.remote.entities.voicemail

import kotlinx.serialization.Serializable

@Serializable
data class MediaContentRS(val mediaContent: MediaContent)
