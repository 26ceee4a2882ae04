/*
 * Contract for a named socket typed by message: connect with a progress listener, send raw
 * strings, then disconnect or release.
 */
package app.connection.impl

import app.connection.listener.ProgressListener
import app.connection.message.ServiceMessage

interface RemoteSocket<T : ServiceMessage> {
    fun connect(socketName: String, listener: ProgressListener<T>)
    fun send(data: String)
    fun disconnect()
    fun release()
    fun isConnected(): Boolean
}
