/*
 * Groups a call id and action string with its TelecomConnection.
 */
package telecom

data class TelecomConnectionData(
    val callId: String,
    val action: String,
    val connection: TelecomConnection,
)
