package app.roomdetail

import androidx.lifecycle.viewModelScope
import app.data.result.Outcome
import kotlinx.coroutines.launch
import app.rooms2.RoomUiEvent
import timber.log.Timber

/** Lets a person asking to join one's room in, through the repository (as the deny does). */
internal suspend fun handleRoomMemberAccessGranted(
    viewModel: RoomDetailViewModel,
    internalEvent: RoomUiEvent.RoomMemberAccessGranted
) {
    val outcome = viewModel.roomAccessRepository.updateAccess(
        request = internalEvent.roomRequestAccess,
        granted = true
    )
    if (outcome is Outcome.Failure) {
        Timber.apply {
            tag(viewModel.viewModelName)
            e("An error has occurred when responding to room access request")
        }
        viewModel.playEffect(GenericErrorEffect)
    } else {
        Timber.apply {
            tag(viewModel.viewModelName)
            i("Successfully responded to room access request")
        }
    }
}

/** A request's accept button in one's own room. */
fun RoomDetailViewModel.grantRoomAccess(event: RoomUiEvent.RoomMemberAccessGranted) {
    viewModelScope.launch { handleRoomMemberAccessGranted(this@grantRoomAccess, event) }
}
