/*
 * Payload of a screenshare group event; hostname and screenshareSessionId are both required
 * non-null strings when decoded.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable

@Serializable
data class ScreenShareEventMeta(
  val hostname:            String,
  val screenshareSessionId: String
)
