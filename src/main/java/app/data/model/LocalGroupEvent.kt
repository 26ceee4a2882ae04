/*
 * Group timeline entry for an action from an optional sender to a receiver.
 */
package app.data.model

import java.time.LocalDateTime

data class LocalGroupEvent(
    override val id: String,
    override val received: LocalDateTime,
    val senderId: String?,
    val receiverId: String,
    val action: String
): LocalGroupItem()
