/*
 * Builds a state update that marks one participant as not talking. As with the other reducers, the
 * no-argument invoke turns it into a receiver lambda for updateState.
 */
package ongoingcall

import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantStoppedTalking
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class MarkParticipantStoppedTalkingReducer(
    private val body: CallParticipantStoppedTalking,
    private val viewModel: OngoingCallViewModel
) : (CallScreenState) -> CallScreenState {
    operator fun invoke(): CallScreenState.() -> CallScreenState = {
        invoke(this)
    }

    override fun invoke(state: CallScreenState): CallScreenState {
        val existing = state.participants
        val data = (body as MireRioEventBody.CallParticipantStoppedTalking).participant
        // Every entry with that externalID is dropped and a fresh one is appended at the end. The
        // participant moves last, or is added if absent: [A, B, C] with B stopping gives [A, C,
        // B'].
        val filtered = existing.filter { it.externalId != data.externalID }
        return state.copy(
            participants = filtered + RoomParticipant(
                id = data.id,
                externalId = data.externalID,
                name = data.name,
                isTalking = false,
                isMine = (data.externalID == viewModel.getCurrentUserName())
            )
        )
    }
}
