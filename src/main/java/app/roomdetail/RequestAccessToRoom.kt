/*
 * Asks the contact for access to their room, then waits for the answer on the internal event bus.
 * A failed invite shows the generic error. A success or empty outcome starts collecting events,
 * and the first accept or denial whose owner is the contact ends the wait. An accept resets state
 * and joins the room; a denial shows an error and applies SetRoomTabState.
 */
package app.roomdetail

import androidx.lifecycle.viewModelScope
import app.data.result.Outcome
import app.events.ViewEvent
import timber.log.Timber
import app.rooms2.RoomNavigationEvent
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.R

private fun requestAccessToRoomAsync(viewModel: RoomDetailViewModel) {
    viewModel.viewModelScope.launch {
        // roomState is 6 while the invite is in flight.
        viewModel.updateState { copy(roomState = 6) }
        val outcome = viewModel.roomAccessRepository.inviteContact(viewModel.state.value.contact)
        when (outcome) {
            is Outcome.Failure -> {
                viewModel.playEffect {
                    RoomNavigationEvent.ShowMessage(
                        messageRes = R.string.error_generic,
                        finish = false
                    )
                }
                // A failed invite sets roomState to 2.
                viewModel.updateState {
                    copy(roomState = 2)
                }
            }
            is Outcome.Success, Outcome.Empty -> {
                // Events from other owners are skipped; the wait lasts until a matching answer
                // cancels this coroutine.
                viewModel.internalEventBus.events.collect {
                    if (it is ViewEvent.RoomAccessAccepted) {
                        if (it.owner.id == viewModel.state.value.contact.id) {
                            Timber.apply {
                                tag(viewModel.viewModelName)
                                i("Room request accepted, joining room")
                            }
                            viewModel.updateState(ResetRoomDetailState)
                            // The contact is read after the reset, and joining runs in its own
                            // coroutine, so cancelling this one does not stop the join.
                            val contact = viewModel.state.value.contact
                            viewModel.viewModelScope.launch {
                                joinRoomAsync(contact, viewModel)
                            }
                            this@launch.cancel()
                        }
                    } else if (it is ViewEvent.RoomAccessDenied) {
                        if (it.owner.id == viewModel.state.value.contact.id) {
                            viewModel.playEffect(GenericErrorEffect)
                            viewModel.updateState(SetRoomTabState)
                            this@launch.cancel()
                        }
                    }
                }
            }
        }
    }
}

/** The locked room's request-access button: asks its owner, then joins once they accept. */
fun RoomDetailViewModel.requestAccessToRoom() = requestAccessToRoomAsync(this)
