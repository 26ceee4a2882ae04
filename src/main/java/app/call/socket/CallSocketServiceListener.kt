package app.call.socket

import app.connection.listener.PlaybackController
import app.connection.message.ServiceMessage
import app.janus.JanusUrlsStore
import call.event.CallEventBus
import kotlinx.coroutines.runBlocking
import uk.co.prilano.horizon.domain.entities.call.CallIncomingEvent
import timber.log.Timber

internal class CallSocketServiceListener(private val socket: CallEventBus,
                                         private val connectionChecker: JanusUrlsStore) :
    PlaybackController<CallIncomingEvent> {

    /**
     * Starts as CONNECTED and changes only in stop (an unrecoverable error). pause (connected)
     * leaves it as it is, so after a reconnect position keeps reporting HIDDEN or SHOWN.
     */
    private var connectionState = CONNECTED

    override fun pause() {
        Timber.tag(TAG)
        Timber.d("onConnected called for call socket")

        socket.postEvent(CallIncomingEvent.Connected)
    }

    override fun stop() {
        Timber.tag(TAG)
        Timber.d("onUnrecoverableError called for call socket")

        // The follow-up event depends on whether a secondary server is available
        runBlocking {
            // runBlocking holds the calling thread until hasSecondaryServerIndex returns. The
            // state must be set before the matching event is posted.
            connectionState = if (connectionChecker.hasSecondaryServerIndex()) SHOWN else HIDDEN

            when (connectionState) {
                HIDDEN -> socket.postEvent(CallIncomingEvent.ConnectionLost)
                SHOWN -> socket.postEvent(CallIncomingEvent.SecondaryServerAvailable)
            }
        }
    }

    override fun <T : ServiceMessage> play(message: T, onComplete: () -> Unit, onFailure: () -> Unit) {
        // Messages of any other type are dropped, and neither onComplete nor onFailure is invoked
        // on any path here.
        if (message !is CallIncomingEvent) {
            Timber.tag(TAG)
            Timber.w("Should be type of call socket event")
            return
        }
        socket.postEvent(message)
    }

    /**
     * Returns 1 when connected, 2 when no secondary server was found and 3 when one is available.
     */
    override val position: Int
        get() = connectionState

    internal companion object {
        private const val TAG = "CallSocketServiceListener"

        private const val CONNECTED = 1
        private const val HIDDEN = 2
        private const val SHOWN = 3

    }

}
