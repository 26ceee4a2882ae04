/*
 * Sealed base for history entries, each with an id and received time.
 */
package app.data.model

import java.time.LocalDateTime

sealed class LocalHistoryBase {
    abstract val id: String
    abstract val received: LocalDateTime
}
