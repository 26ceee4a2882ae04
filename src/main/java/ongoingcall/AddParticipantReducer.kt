package ongoingcall

import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantJoined
import uk.co.prilano.horizon.ui.screens.evnevio.main.data.OngoingCallViewModel

class AddParticipantReducer(
    private val body: CallParticipantJoined,
    private val viewModel: OngoingCallViewModel
) {
    /**
     * Returns a state-to-state lambda that updateState applies to the current CallScreenState.
     */
    operator fun invoke(): CallScreenState.() -> CallScreenState {
        return {
            this
        }
    }
}
