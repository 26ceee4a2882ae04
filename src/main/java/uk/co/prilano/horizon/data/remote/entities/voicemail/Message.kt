/*
 * Serializable voicemail message entry with duration, read flag, time, message id, number and an
 * optional user.
 */
package uk.co.prilano.horizon.data.remote.entities.voicemail

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact

/**
 * The time field goes through LocalDateTimeSerializer, and user defaults to null, so input may
 * omit it.
 */
@Serializable
data class Message(
  val duration: Long,
  val read: Boolean,
  @Serializable(with = LocalDateTimeSerializer::class)
  val time: LocalDateTime,
  val messageId: String,
  val number: String,
  val user: RemoteContact? = null
)
