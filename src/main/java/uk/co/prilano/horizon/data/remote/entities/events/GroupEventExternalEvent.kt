/*
 * Models a group event that is chosen by the GROUP_EVENT discriminator and wraps its group event
 * payload.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("GROUP_EVENT")
data class GroupEventExternalEvent(
    val payload: GroupEventWebSocketPayload
) : ExternalEvent()
