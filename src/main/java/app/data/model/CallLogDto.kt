package app.data.model

import java.time.LocalDateTime

/**
 * One CallLog row. type and status are the stored codes; synced is 1 once the row came from the
 * server.
 */
data class CallLogDto(
    @JvmField val id: String,
    @JvmField val type: Int,
    @JvmField val status: Int,
    @JvmField val number: String,
    @JvmField val startDateTime: LocalDateTime,
    @JvmField val endDateTime: LocalDateTime,
    @JvmField val name: String?,
    @JvmField val contactId: String?,
    @JvmField val synced: Int
)
