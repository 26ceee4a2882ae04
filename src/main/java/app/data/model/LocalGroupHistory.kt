/*
 * History entry for a group, with its name, latest content, message count and received time.
 */
package app.data.model

import java.time.LocalDateTime

data class LocalGroupHistory(
    override val id: String,
    val name: String,
    override val received: LocalDateTime,
    val content: String,
    val messageCount: Int
) : LocalHistoryBase()
