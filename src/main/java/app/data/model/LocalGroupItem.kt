/*
 * Sealed base for group timeline entries, each with an id and received time.
 */
package app.data.model

import java.time.LocalDateTime

sealed class LocalGroupItem {
    abstract val id: String
    abstract val received: LocalDateTime
}
