package app.roomdetail

import androidx.lifecycle.viewModelScope
import app.data.result.Outcome
import kotlinx.coroutines.launch
import timber.log.Timber
import app.rooms2.RoomNavigationEvent
import app.rooms2.RoomUiEvent
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.RoomRequestAccess

/**
 * Answers a request to join one's room: [granted] false turns the person away (a request's reject
 * button), true lets them in (its accept button).
 */
private suspend fun handleRoomMemberAccessDenied(
    viewModel: RoomDetailViewModel,
    request: RoomRequestAccess,
    granted: Boolean
) {
    // Declines the access request through the repository.
    val outcome = viewModel.roomAccessRepository.updateAccess(
        request = request,
        granted = granted
    )
    // Only Failure logs an error and shows the generic message; Success and Empty are both logged
    // as a successful response.
    if (outcome is Outcome.Failure) {
        Timber.apply {
            tag(viewModel.viewModelName)
            e("An error has occurred when responding to room access request")
        }
        viewModel.playEffect {
            RoomNavigationEvent.ShowMessage(
                messageRes = R.string.error_generic,
                finish = false
            )
        }
    } else {
        Timber.apply {
            tag(viewModel.viewModelName)
            i("Successfully responded to room access request")
        }
    }
}

/** A request's accept button in one's own room. */
fun RoomDetailViewModel.grantRoomAccess(event: RoomUiEvent.RoomMemberAccessGranted) {
    viewModelScope.launch {
        handleRoomMemberAccessDenied(
            this@grantRoomAccess,
            event.roomRequestAccess,
            granted = true
        )
    }
}

/** A request's reject button in one's own room. */
fun RoomDetailViewModel.denyRoomAccess(event: RoomUiEvent.RoomMemberAccessDenied) {
    viewModelScope.launch {
        handleRoomMemberAccessDenied(
            this@denyRoomAccess,
            event.roomRequestAccess,
            granted = false
        )
    }
}
