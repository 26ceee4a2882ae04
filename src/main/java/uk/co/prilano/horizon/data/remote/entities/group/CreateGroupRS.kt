/*
 * Response for a created group, listing its members as full contact records rather than bare ids.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

@Serializable
data class CreateGroupRS(
    val id: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdDate: LocalDateTime = LocalDateTime.now(),
    val name: String,
    val persons: List<RemoteContact>
)
