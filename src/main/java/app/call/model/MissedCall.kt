package app.call.model

import java.time.LocalDateTime

/**
 * Represents a missed call
 */
data class MissedCall(
    /**
     * id of the missed call
     */
    val id: String,
    /**
     * The number the call was diverted from, if any
     */
    val divertedFrom: String?,
    /**
     * Display name to show in UI
     */
    val displayName: String,
    /**
     * The date and time the call was received on
     */
    val dateTime: LocalDateTime,
)
