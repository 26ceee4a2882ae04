/*
 * Holds one log message together with the local time it was recorded.
 */
package app.data.result

import java.time.LocalDateTime

data class LogEntry(
  val timeStamp: LocalDateTime,
  val message: String
)
