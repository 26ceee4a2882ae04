/*
 * Sealed root of group events; kotlinx.serialization picks the subclass by its @SerialName
 * discriminator.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable

@Serializable
sealed class RemoteGroupEvent
