/*
 * One group history entry decoded by kotlinx.serialization, carrying its sender, event and a date
 * read through LocalDateTimeSerializer, since java.time types have no built-in serializer.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import java.time.LocalDateTime

@Serializable
data class GroupHistoryPayload(
    val id: String,
    val sender: RemoteContact,
    @Serializable(with = LocalDateTimeSerializer::class)
    val date: LocalDateTime,
    val event: RemoteGroupEvent,
)
