package app.data.model

import java.time.LocalDateTime

/**
 * One RoomOverview row: a recent room of the owner contact, of type CHAT or CONFERENCE.
 */
data class Listing(
    @JvmField val ownerId: String,
    @JvmField val date: LocalDateTime,
    @JvmField val type: Int
) {
    companion object {
        const val CHAT = 1
        const val CONFERENCE = 2
    }
}
