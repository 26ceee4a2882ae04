/*
 * Serializable response to deleting a contact, carrying the contact user id, a state string and a
 * creation timestamp.
 */
package uk.co.prilano.horizon.data.remote.entities.contacts

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer

/**
 * createdDate has no default and is decoded through LocalDateTimeSerializer.
 */
@Serializable
data class DeleteContactRS(
  val contactUserId: String,
  val state: String,
  @Serializable(with = LocalDateTimeSerializer::class) val createdDate: LocalDateTime,
)
