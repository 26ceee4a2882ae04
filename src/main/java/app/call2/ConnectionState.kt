package app.call2

/**
 * A call's connection states under the names the ongoing-call notification reads: a call hung up
 * has ended.
 */
object ConnectionState {
    val ENDED = CallConnectionState.HANG_UP
    val ERROR = CallConnectionState.ERROR
    val CONNECTED = CallConnectionState.CONNECTED
}
