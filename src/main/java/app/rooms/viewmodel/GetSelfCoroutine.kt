/*
 * Loads the current user's contact and, on success, moves the screen into loading recent rooms for
 * that contact. Any other outcome is logged and a generic error effect is sent.
 */
package app.rooms.viewmodel

import app.data.result.Outcome
import app.roomsearch.SearchState
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.ContactUnavailableException
import uk.co.prilano.horizon.ui.screens.rooms.main.data.RoomViewModel

internal suspend fun CoroutineScope.getSelf(model: RoomViewModel) {
    when (val self = model.contactRepository.getCurrentUser()) {
        is Outcome.Success -> model.setState { SearchState.LoadingRecents(self.body, model.experimentEnabled) }
        else -> {
            Timber.tag(model.tag)
            Timber.e(ContactUnavailableException("Unable to find own contact to open room"))
            // A failure leaves the state unchanged, so only the error message reaches the user.
            model.sendEffect(GenericErrorSupplier)
        }
    }
}
