package session

import app.auth.AuthApi
import app.events.ViewEvent
import app.internalevent.InternalEventBus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Restarts the signed-in session when the app comes to the front: the host runs its start-up
 * checks again (ViewEvent.ShowHome). Without a signed-in user nothing happens.
 */
class SessionStarter(
    private val eventBus: InternalEventBus,
    private val authProvider: AuthApi,
    private val mainDispatcher: CoroutineDispatcher
) {
    fun start() {
        if (authProvider.getCurrentUser() == null) return
        CoroutineScope(mainDispatcher).launch {
            eventBus.postEvent(ViewEvent.ShowHome)
        }
    }
}
