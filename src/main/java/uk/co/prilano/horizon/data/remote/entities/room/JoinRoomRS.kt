/*
 * Serializable response for a joined room, holding its identity, owner, lock flag, creation and
 * update timestamps, participants and conference metadata. Both timestamps are read and written
 * through LocalDateTimeSerializer.
 */
package uk.co.prilano.horizon.data.remote.entities.room

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import java.time.ZoneOffset
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

@Serializable
data class JoinRoomRS(
    val id: String,
    val name: String,
    val owner: RemoteContact,
    val roomLocked: Boolean,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdDate: LocalDateTime? = LocalDateTime.now(ZoneOffset.UTC),
    @Serializable(with = LocalDateTimeSerializer::class)
    val updatedDate: LocalDateTime,
    val participants: List<RemoteParticipant>,
    val conferenceMeta: ConferenceMeta
)
