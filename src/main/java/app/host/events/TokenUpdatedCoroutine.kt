package app.host.events

import app.events.ViewEvent
import timber.log.Timber
import uk.co.prilano.horizon.ui.screens.core.host.data.HostViewModel

internal suspend fun HostViewModel.tokenUpdatedCoroutine(userId: String, token: String) {
    // If clearDatabaseIfUserIdChanged returns false, nothing is logged and no event is posted.
    if (authProvider.clearDatabaseIfUserIdChanged(userId, token)) {

        with(Timber.Forest) {
            tag(viewModelName)
            w("The database was cleared, and DatabaseCleaned event is being posted.")
        }

        // ShowLoading is posted only after the log entry.
        internalEventBus.postEvent(ViewEvent.ShowLoading)
    }
}
