/*
 * Builds a state update that appends a newly joined participant to the call screen's list. The
 * no-argument invoke wraps the reducer as a CallScreenState receiver lambda for updateState.
 * isMine is true when the participant's externalID equals the view model's current user name.
 */
package ongoingcall

import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantJoined
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class AddParticipantReducer(
    private val body: CallParticipantJoined,
    private val viewModel: OngoingCallViewModel
) : (CallScreenState) -> CallScreenState {
    operator fun invoke(): CallScreenState.() -> CallScreenState {
        return {
            invoke(this)
        }
    }

    override fun invoke(state: CallScreenState): CallScreenState {
        val data = (body as MireRioEventBody.CallParticipantJoined).participant
        // Appends without any duplicate check; RoomsSocketsListener first makes sure the
        // externalID is not already listed.
        return state.copy(
            participants = state.participants + RoomParticipant(
                id = data.id,
                externalId = data.externalID,
                name = data.name,
                isMine = (data.externalID == viewModel.getCurrentUserName())
            )
        )
    }
}
