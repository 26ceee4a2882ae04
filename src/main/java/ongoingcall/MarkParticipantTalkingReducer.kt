package ongoingcall

import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantTalking
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class MarkParticipantTalkingReducer(
    private val body: CallParticipantTalking,
    private val viewModel: OngoingCallViewModel
) {
    /**
     * The lambda runs with the current CallScreenState as receiver, and its result becomes the new
     * state.
     */
    operator fun invoke(): CallScreenState.() -> CallScreenState = {
        this
    }
}
