/*
 * Serializable record of a recent room: its owner contact, a timestamp and a list-response kind,
 * with the timestamp converted by LocalDateTimeSerializer.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

/**
 * If the decoded input has no date, the default fills in the current UTC wall-clock time at
 * construction, since LocalDateTime itself stores no zone.
 */
@Serializable
data class RemoteRecentRoom(
    val owner: RemoteContact,
    @Serializable(with = LocalDateTimeSerializer::class)
    val date: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC),
    val type: RoomListResponseKind
)
