/*
 * Details of a membership change: the contact it concerns and the action as a plain string, so any
 * action text decodes.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

@Serializable
data class MembershipChangeGroupEventMeta(
    val person: RemoteContact,
    val action: String,
)
