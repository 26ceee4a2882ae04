package ongoingcall

import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantStoppedTalking
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class MarkParticipantStoppedTalkingReducer(
    private val body: CallParticipantStoppedTalking,
    private val viewModel: OngoingCallViewModel
) {
    /**
     * Applied through updateState; the receiver is the current state and the return value replaces
     * it.
     */
    operator fun invoke(): CallScreenState.() -> CallScreenState = {
        this
    }
}
