/*
 * Serializable voicemail media payload holding message id, media type and content as strings.
 */
package uk.co.prilano.horizon.data.remote.entities.voicemail

import kotlinx.serialization.Serializable

@Serializable
data class MediaContent(
  val messageId: String,
  val mediaType: String,
  val content: String
)
