/*
 * Group timeline message from a sender, with content and flags for its confirmed, synced and read
 * states.
 */
package app.data.model

import java.time.LocalDateTime

data class LocalGroupMessage(
    override val id: String,
    override val received: LocalDateTime,
    val senderId: String,
    val content: String,
    val confirmed: Boolean,
    val synced: Boolean,
    val read: Boolean
) : LocalGroupItem()
