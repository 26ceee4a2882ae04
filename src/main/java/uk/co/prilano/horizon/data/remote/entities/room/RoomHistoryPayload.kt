/*
 * Serializable room history entry: an id, the sending contact, a timestamp and the group event it
 * records.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.data.remote.entities.group.RemoteGroupEvent

/**
 * Unlike RemoteRecentRoom, date has no default here, so decoding input that lacks it fails rather
 * than using the current time.
 */
@Serializable
data class RoomHistoryPayload(
    val id: String,
    val sender: RemoteContact,
    @Serializable(with = LocalDateTimeSerializer::class)
    val date: LocalDateTime,
    val event: RemoteGroupEvent
)
