package ongoingcall

import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantHungUp

class RemoveParticipantReducer(private val body: CallParticipantHungUp) {
    /**
     * The returned lambda receives the current state and yields the next one.
     */
    operator fun invoke(): CallScreenState.() -> CallScreenState = {
        this
    }
}
