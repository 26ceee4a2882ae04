package uk.co.prilano.horizon.data.remote.entities.call

import app.serial.time.LocalDateTimeSerializer
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import uk.co.prilano.horizon.data.remote.entities.common.RemoteContact
import uk.co.prilano.horizon.domain.entities.core.CallStatus
import uk.co.prilano.horizon.domain.entities.core.CallType

/**
 * One entry of GET call/history/; contact is the directory or external contact of the number,
 * when there is one.
 */
@Serializable
data class RemoteCallLog(
    val id: String,
    val direction: CallType,
    val status: CallStatus,
    val number: String,
    val name: String? = null,
    @Serializable(with = LocalDateTimeSerializer::class)
    val startTime: LocalDateTime,
    @Serializable(with = LocalDateTimeSerializer::class)
    val endTime: LocalDateTime,
    val contact: RemoteContact? = null,
)
