/*
 * Contract for controlling service-message playback: reading a position, and playing, pausing and
 * stopping messages.
 */
package app.connection.listener

import app.connection.message.ServiceMessage

interface PlaybackController<T : ServiceMessage> {
    val position: Int
    fun stop()
    fun <T : ServiceMessage> play(portionMessage: T, range: () -> Unit, context: () -> Unit)
    fun pause()
}
