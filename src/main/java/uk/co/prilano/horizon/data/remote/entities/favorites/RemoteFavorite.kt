/*
 * Serializable record tying a contact-list owner to a contact, with a favorite state and creation
 * and update times.
 */
package uk.co.prilano.horizon.data.remote.entities.favorites

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

/**
 * Dates use LocalDateTimeSerializer; a missing lastUpdated decodes as null.
 */
@Serializable
data class RemoteFavorite(
    val contactListOwner: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdDate: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val lastUpdated: LocalDateTime? = null,
    val state: FavoriteState,
    val contact: RemoteContact
)
