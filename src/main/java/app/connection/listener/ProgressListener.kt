/*
 * Callback contract for socket-close state changes, buffering changes and completed seeks. Each
 * callback also carries an elapsed-realtime value as a Long.
 */
package app.connection.listener

import app.connection.message.ServiceMessage
import app.socket.SocketClosedEvent

interface ProgressListener<T> {
    fun onStateChanged(
        bytes: SocketClosedEvent,
        elapsedRealtime: Long
    )

    fun onBufferingChanged(
        isBuffering: Boolean,
        elapsedRealtime: Long
    )

    fun onSeekCompleted(message: ServiceMessage, elapsedRealtime: Long)
}
