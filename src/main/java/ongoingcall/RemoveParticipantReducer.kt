/*
 * Builds a state update that removes the participant who hung up, matched by externalID.
 */
package ongoingcall

import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody.CallParticipantHungUp

class RemoveParticipantReducer(private val body: CallParticipantHungUp) : (CallScreenState) -> CallScreenState {
    operator fun invoke(): CallScreenState.() -> CallScreenState = {
        invoke(this)
    }

    override fun invoke(state: CallScreenState): CallScreenState {
        val data = (body as MireRioEventBody.CallParticipantHungUp).participant
        // Removes every entry with that externalID; an externalID that is not listed leaves the
        // list as it was.
        val filtered = state.participants.filter { it.externalId != data.externalID }
        return state.copy(participants = filtered)
    }
}
