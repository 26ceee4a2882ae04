package cytalin

import app.connection.state.SocketState
import app.utils.isLifecycleStarted
import uk.co.prilano.horizon.domain.entities.core.Group
import uk.co.prilano.horizon.notifications.receivers.NotificationGroupReplyReceiver

suspend fun NotificationGroupReplyReceiver.sendMessage(group: Group, message: CharSequence, currentSocketState: SocketState){
    // Only send while the socket is in connection state 4
    if(currentSocketState.connectionState != 4) return

    messageProvider.sendMessage(
        contact = null,
        group = group,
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
