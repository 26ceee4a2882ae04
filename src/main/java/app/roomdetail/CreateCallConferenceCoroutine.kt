package app.roomdetail

import androidx.lifecycle.viewModelScope
import app.call.model.ParcelableState
import app.data.result.Outcome
import app.rooms2.RoomNavigationEvent
import kotlinx.coroutines.launch
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.call.OutgoingCallRequest
import uk.co.prilano.horizon.domain.entities.core.Room

//Coroutine to create the model for starting an outgoing call
internal fun RoomDetailViewModel.createCallConferenceRequest(
    room: Room,
    sessionState: ParcelableState.SessionState
) {
    viewModelScope.launch {

        // On failure nothing is built and only the generic error message is shown.
        val confUrlResult = roomAccessRepository.fetchInviteLink(room.id)

        //Check if there is a URL otherwise tell the user no call could be started
        if (confUrlResult !is Outcome.Success) {
            playEffect {
                RoomNavigationEvent.ShowMessage(
                    R.string.error_generic,
                    false
                )
            }
            return@launch
        }

        //Session state of the room, if it has one
        val meta = (room.meta as? ParcelableState.SessionState)
        // Null when the room has no session state, which makes isOnWifi false.
        val wsUrl = meta?.websocketUrl

        // The account passed in the request is the contact from state, not anything taken from the
        // room.
        val pmrAccountty = getState().contact

        //Request used to start the outgoing call
        val callRequest = OutgoingCallRequest(
            pmrTag = room.confNumber,
            pmrRoomTitle = room.name,
            pmrAccountty = pmrAccountty,
            isFromPreJoinVisualiser = true,
            isInConference = getState().room?.confId,
            isBelowMinimumApiLevel = false,
            startVideo = false,
            inviteLink = confUrlResult.body,
            conferenceId = sessionState.participantsId,
            roomId = room.id,
            isOnWifi = !wsUrl.isNullOrBlank()
        )

        // The conference id comes from the sessionState argument, while the websocket URL comes
        // from room.meta.
        playEffect {
            RoomNavigationEvent.StartOutgoingCall(callRequest)
        }
    }
}
