/*
 * Group event decoded when the discriminator reads SCREENSHARE, with its details held in a
 * ScreenShareEventMeta.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SCREENSHARE")
data class ScreenShareGroupEvent(
  val meta: ScreenShareEventMeta
) : RemoteGroupEvent()
