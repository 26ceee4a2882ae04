/*
 * Loads the participants for the room of the given ongoing call and emits the result to the view
 * model's room-participants state.
 */
package ongoingcall

import uk.co.prilano.horizon.domain.entities.core.OngoingCall
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.roomId

internal suspend fun OngoingCallViewModel.handleCallManagerStateContinuation(it: OngoingCall) {
    _roomParticipantsState.emit(loadRoomParticipants(it.roomId))
}
