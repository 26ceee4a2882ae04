/*
 * Starts an outgoing call, first filling in a missing contact and display name from the dialled
 * number when a match exists, then marks the request as handled.
 */
package ongoingcall

import app.call.manager.initiateCall
import timber.log.Timber
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.handledRequests

internal suspend fun OngoingCallViewModel.handleCallInitiatedContinuation(request: OutgoingCallRequest) {
    var updatedRequest = request

    // Only requests without a contact are looked up; a null match leaves the request as given.
    if (request.contact == null) {
        Timber.tag(viewModelName)
        Timber.d("Looking up potential match for outgoing call contact")
        val match = contactMatchingProvider.returnMatchedContactFromNumber(request.number)
        if (match != null) {
            Timber.tag(viewModelName)
            Timber.d("Found match for outgoing call contact")
            updatedRequest = updatedRequest.copy(
                contact = match,
                display = match.name
            )
        }
    }

    // The first parameter keeps its default value
    callManager.initiateCall(request = updatedRequest)

    // Copies handledRequests, appends this request's timestamp and stores the copy as the new
    // state.
    state.handledRequests.toMutableList().apply {
        add(request.requestedAt)
        setState {
                copy(handledRequests = this@apply)
        }
    }
    // Sets the room flag only; nothing here ever clears it.
    if (request.isRoomCall && request.hasParticipants) {
        setState {
            copy(isRoomCallWithParticipants = true)
        }
    }
}
