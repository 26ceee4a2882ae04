/*
 * Passes each message the socket layer plays on to the ObtaVoBus when it is a MireRioEvent. Any
 * other message is logged as a warning and dropped. The stopper and subPlayer callbacks are never
 * invoked, and stop and pause do nothing.
 */
package app.mirerio

import app.connection.listener.PlaybackController
import app.connection.message.ServiceMessage
import obtavo.ObtaVoBus
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEvent

class MireRioSocketListener(private val eventHandler: ObtaVoBus) : PlaybackController<MireRioEvent> {

    override val position: Int = 1
    override fun <T : ServiceMessage> play(message: T, stopper: () -> Unit, subPlayer: () -> Unit) {
        Timber.tag("MireRioSocketListener").d("Event received: $message")
        if (message !is MireRioEvent) {
            Timber.tag("MireRioSocketListener").w("Should be type of MireRio socket event")
            return
        }

        eventHandler.postEvent(message)
    }

    override fun stop() = Unit
    override fun pause() = Unit

    companion object
}
