package app.http

import app.call.model.Presence
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneOffset

/**
 * Room column conversions shared by the DAOs. Times are stored as epoch milliseconds of the UTC
 * wall time. The int codes of types and states start at 1 and are stored from 0.
 */
class DateConverter {
    fun toLocalDateTime(value: Long?): LocalDateTime? =
        value?.let { LocalDateTime.ofInstant(Instant.ofEpochMilli(it), ZoneOffset.UTC) }

    fun fromLocalDateTime(date: LocalDateTime?): Long? = date?.toInstant(ZoneOffset.UTC)?.toEpochMilli()

    fun toPresence(value: Int): Presence = Presence.values().firstOrNull { it.code == value } ?: Presence.UNKNOWN

    fun fromPresence(presence: Presence): Int = presence.code

    fun toCode(value: Int): Int = value + 1

    fun fromCode(code: Int): Int = code - 1
}
