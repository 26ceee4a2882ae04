/*
 * Serializable response that wraps the added RemoteContact together with its list owner, a state
 * string and timestamps.
 */
package uk.co.prilano.horizon.data.remote.entities.contacts

import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import app.serial.time.LocalDateTimeSerializer
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

/**
 * Both dates go through LocalDateTimeSerializer because kotlinx.serialization has no built-in
 * serializer for java.time.LocalDateTime; if lastUpdated is missing, it decodes as null.
 */
@Serializable
data class AddContactRS(
  val contactListOwner: String,
  val state: String,
  @Serializable(with = LocalDateTimeSerializer::class) val createdDate: LocalDateTime,
  @Serializable(with = LocalDateTimeSerializer::class) val lastUpdated: LocalDateTime? = null,
  val contact: RemoteContact,
)
