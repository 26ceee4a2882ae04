/*
 * Builds a state update that marks one participant as talking, rebuilt from the event body. isMine
 * is set by comparing externalID with the current user name.
 */
package ongoingcall

import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.core.RoomParticipant
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantTalking
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class MarkParticipantTalkingReducer(
    private val body: CallParticipantTalking,
    private val viewModel: OngoingCallViewModel
) : (CallScreenState) -> CallScreenState {
    operator fun invoke(): CallScreenState.() -> CallScreenState = {
        invoke(this)
    }

    override fun invoke(state: CallScreenState): CallScreenState {
        val existing = state.participants
        val data = (body as MireRioEventBody.CallParticipantTalking).participant
        // Same replace-and-append as the stopped-talking reducer: [A, B, C] with A talking gives
        // [B, C, A'], and an unknown participant is simply appended.
        val filtered = existing.filter { it.externalId != data.externalID }
        return state.copy(
            participants = filtered + RoomParticipant(
                id = data.id,
                externalId = data.externalID,
                name = data.name,
                isTalking = true,
                isMine = (data.externalID == viewModel.getCurrentUserName())
            )
        )
    }
}
