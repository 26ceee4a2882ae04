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
    @JvmField val callId: String,
    @JvmField val displayName: String,
    @JvmField val from: String,
    @JvmField val dateTime: LocalDateTime
) {
    /**
     * Extensions declared on LocalMissedCall.Companion are called as LocalMissedCall.name().
     */
    companion object
}
