/*
 * Holds an immutable snapshot of what the debug screen shows: build info, connectivity, and the
 * state, uptime, drop count and logs of both the message and call sockets, plus the tokens and
 * endpoint. Callers change it through copy, so DEFAULT is the starting value and each update
 * yields a new instance.
 */
package app.debug

import app.connection.state.ConnectionStates
import app.data.result.LogEntry
import app.udf.ViewState

data class DebugState(

    val buildVersion: String,

    val isOnline: Boolean,

    val messageWSState: Int,

    val messageWSAverageUpTime: Int,

    val messageWSDropCount: Int,

    val messageWSLogs: List<LogEntry>,

    val callWSState: Int,

    val callWSAverageUpTime: Int,

    val callWSDropCount: Int,

    val callWSLogs: List<LogEntry>,

    val token: String,

    val userEndpoint: String,

    val notificationToken: String,
) : ViewState {

    companion object {
        /**
         * The starting value has empty logs, zeroed counters and empty strings until the loader
         * fills them in. Its buildVersion becomes the prefix of the version tag the loader writes.
         */
        val DEFAULT = DebugState(
            buildVersion = "RELEASE",
            isOnline = false,
            messageWSState = 2,
            messageWSAverageUpTime = 0,
            messageWSDropCount = 0,
            messageWSLogs = listOf(),
            callWSState = 2,
            callWSAverageUpTime = 0,
            callWSDropCount = 0,
            callWSLogs = listOf(),
            token = "",
            userEndpoint = "",
            notificationToken = "",
        )
    }

    /**
     * Replaces the generated string. The header reads State, and both socket state ints are passed
     * through ConnectionStates.toStateNameOrNull, so they print as whatever that lookup returns
     * rather than as raw numbers. The log lists print through their own toString.
     */
    override fun toString(): String {
        return "State" +
                "(" +
                "buildVersion=${this.buildVersion}, " +
                "isOnline=${this.isOnline}, " +
                "messageWSState=${ConnectionStates.toStateNameOrNull(this.messageWSState)}, " +
                "messageWSAverageUpTime=${this.messageWSAverageUpTime}, " +
                "messageWSDropCount=${this.messageWSDropCount}, " +
                "messageWSLogs=${this.messageWSLogs}, " +
                "callWSState=${ConnectionStates.toStateNameOrNull(this.callWSState)}, " +
                "callWSAverageUpTime=${this.callWSAverageUpTime}, " +
                "callWSDropCount=${this.callWSDropCount}, " +
                "callWSLogs=${this.callWSLogs}, " +
                "token=${this.token}, " +
                "userEndpoint=${this.userEndpoint}, " +
                "notificationToken=${this.notificationToken}" +
                ")"
    }
}
