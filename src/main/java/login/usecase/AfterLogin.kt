package login.usecase

import app.events.ViewEvent
import app.internalevent.InternalEventBus
import app.navigation.NavDirections
import app.tasks3.TaskScheduler
import startup.StartingDestinationSource
import britetro.LoginBritetroHelper

class AfterLogin(
    private val eventTracker: InternalEventBus,
    private val sessionInitializer: LoginBritetroHelper,
    private val navigator: StartingDestinationSource,
    private val sessionStore: TaskScheduler
): AfterLoginUseCase {

    override suspend fun execute(): NavDirections {

        // ShowSplash is posted before ShowHome, and listeners receive them in that order.
        eventTracker.postEvent(ViewEvent.ShowSplash)
        eventTracker.postEvent(ViewEvent.ShowHome)

        sessionInitializer.checkForMobileBritetroAndDisable()

        // Initialize the call history sync job
        sessionStore.scheduleCallHistorySync()

        // Initialize the chat history sync job
        sessionStore.scheduleChatHistorySync()

        // Initialize the favorites sync job
        sessionStore.scheduleFavoritesSync()

        // Initialise the periodic janus check job
        sessionStore.schedulePeriodicJanusCheck()

        // The starting destination is resolved only after every setup step above has returned.
        return navigator.getStartingDestination()

    }
}
