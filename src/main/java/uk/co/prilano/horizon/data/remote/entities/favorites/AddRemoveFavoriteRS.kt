/*
 * Serializable record of a contact's favorite state and the time it was created.
 */
package uk.co.prilano.horizon.data.remote.entities.favorites

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer

@Serializable
data class AddRemoveFavoriteRS(
    val contactUserId: String,
    @Serializable(with = LocalDateTimeSerializer::class)
    val createdDate: LocalDateTime,
    val state: FavoriteState,
)
