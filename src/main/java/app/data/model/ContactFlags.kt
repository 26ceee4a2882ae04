package app.data.model

/**
 * The five capability columns of a Contact row, stored as 1 or 0.
 */
data class ContactFlags(
    @JvmField val hasChat: Boolean,
    @JvmField val hasVideo: Boolean,
    @JvmField val hasAudio: Boolean,
    @JvmField val hasScreenShare: Boolean,
    @JvmField val hasRoom: Boolean
)
