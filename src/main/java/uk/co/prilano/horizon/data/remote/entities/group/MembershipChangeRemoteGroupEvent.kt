/*
 * Models a group event that is decoded when its discriminator reads MEMBERSHIP_CHANGE, and holds
 * its details in meta.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("MEMBERSHIP_CHANGE")
data class MembershipChangeRemoteGroupEvent(
  val meta: MembershipChangeGroupEventMeta
) : RemoteGroupEvent()
