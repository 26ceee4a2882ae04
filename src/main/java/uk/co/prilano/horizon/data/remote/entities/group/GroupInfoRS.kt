/*
 * Group details from the remote side: its name, its members as contacts, group metadata, and its
 * creation and update timestamps.
 */
package uk.co.prilano.horizon.data.remote.entities.group

import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer
import uk.co.prilano.horizon.data.remote.entities.common.GroupMeta
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import java.time.LocalDateTime

/**
 * Because updatedDate defaults to null, a body that omits it still decodes, while a missing
 * createdDate fails decoding.
 */
@Serializable
data class GroupInfoRS(
    val id: String,
    val name: String,
    val persons: List<RemoteContact>,
    @Serializable(with = LocalDateTimeSerializer::class)
    val updatedDate: LocalDateTime? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdDate: LocalDateTime,
    val meta: GroupMeta,
)
