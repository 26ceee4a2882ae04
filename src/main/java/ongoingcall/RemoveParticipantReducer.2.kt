package ongoingcall

import app.call.ui.CallScreenState
import uk.co.prilano.horizon.domain.entities.mirerio.MireRioEventBody

internal class RemoveParticipantReducer(private val body: MireRioEventBody) : (CallScreenState) -> CallScreenState {
    override fun invoke(state: CallScreenState): CallScreenState {
        // Throws ClassCastException unless the body is CallParticipantHungUp; an unknown
        // externalId leaves the list unchanged.
        val data = (body as MireRioEventBody.CallParticipantHungUp).participantId
        val filtered = state.participants.filter { it.externalId != data.externalID }
        return state.copy(participants = filtered)
    }
}
