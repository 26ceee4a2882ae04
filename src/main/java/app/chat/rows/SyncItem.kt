package app.chat.rows

import java.time.LocalDateTime

/**
 * One row of a synced list: a stored entity, or the loading placeholder. Rows are matched by
 * uuid and sorted by dateTime.
 */
sealed class SyncItem<out T> {
    abstract val uuid: String
    abstract val dateTime: LocalDateTime

    data class ContentItem<out T>(
        val entity: T,
        override val dateTime: LocalDateTime,
        override val uuid: String
    ) : SyncItem<T>()

    /**
     * Dated at the minimum, so it sorts after every entity, newest first.
     */
    object PlaceholderItem : SyncItem<Nothing>() {
        override val uuid = "placeholder"
        override val dateTime: LocalDateTime = LocalDateTime.MIN
    }
}
