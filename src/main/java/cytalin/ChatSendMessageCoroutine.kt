package cytalin

import app.connection.SocketStateUtils
import app.connection.state.SocketState
import app.utils.isLifecycleStarted
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.notifications.receivers.NotificationChatReplyReceiver

suspend fun NotificationChatReplyReceiver.sendMessage(contact: Contact, message: CharSequence, currentSocketState: SocketState){
    // Only send while the socket is connected
    if(currentSocketState.connectionState != 4) return

    messageProvider.sendMessage(
        contact = contact,
        group = null,
        room = null,
        content = message.toString()
    )

    // The socket is closed after sending only when the lifecycle isn't started.
    if (!isLifecycleStarted()) {
        socketService.closeConnection()
    }
    // Skipped on the early return, so flowJob is left running then.
    flowJob.cancel(null)
}
