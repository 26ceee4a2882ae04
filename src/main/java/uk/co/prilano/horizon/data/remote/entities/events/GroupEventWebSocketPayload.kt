/*
 * Carries one group event pushed over a WebSocket: its id, creation and update times, the group,
 * the sender and the event body.
 */
package uk.co.prilano.horizon.data.remote.entities.events

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.data.remote.entities.group.RemoteGroupEvent

@Serializable
data class GroupEventWebSocketPayload(
    val id: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdDate: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val updatedDate: LocalDateTime,
    val group: WebSocketGroup,
    val sender: RemoteContact,
    val event: RemoteGroupEvent
)
