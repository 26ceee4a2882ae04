/*
 * Runs the start-up sync steps in order: reset stored URLs (showing settings when that returns
 * true), refresh the user, then clear room data if forceSync is set.
 */
package app.bottomnav

import app.events.ViewEvent

class HandleRequestUserSync(
    private val service: HostStartUpService,
    private val forceSync: Boolean
) {
    suspend operator fun invoke() {
        if (service.urlsStore.resetItems()) {
            service.internalEventBus.postEvent(ViewEvent.ShowSettings)
        }
        service.userSyncer
            .getUpdatedUser(LogUserUpdateFailure, LogUserUpdateSuccess)
        service.checkForRedundantRoomData(forceSync)
    }
}
