package app.data.model

import java.time.LocalDateTime

/**
 * [LocalMissedCall] represents a missed call.
 *
 * Each MissedCall has an associated CallID, Display Name,
 * sender from, and the Date/Time of the call.
 *
 */
data class LocalMissedCall(
    val callId: String,
    val displayName: String,
    val from: String,
    val dateTime: LocalDateTime
) {
    /**
     * Extensions declared on LocalMissedCall.Companion are called as LocalMissedCall.name().
     */
    companion object
}
