package app.callstate

import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class CallParticipantAction : ViewEffect {
    /**
     * Carries the currently selected call together with the call to add to it.
     */
    data class AddParticipant(val selectedCall: OngoingCall, val callToAdd: OngoingCall) : CallParticipantAction()
    object Reset : CallParticipantAction()
}
