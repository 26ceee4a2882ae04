/*
 * Adapts CallManagerImpl.onCallClientMessage into a one-argument function value that forwards each
 * CallClientMessage unchanged.
 */
package app.call.manager

import app.call.events.CallClientMessage

internal class CallClientMessageReference(
    private val manager: CallManagerImpl,
) : Function1<CallClientMessage, Unit> {
    override fun invoke(message: CallClientMessage) {
        manager.onCallClientMessage(message)
    }
}
