package app.callstate

import app.call2.Call
import app.state3.CombinedStateProvider
import app.udf.ViewEffect
import uk.co.prilano.horizon.domain.entities.core.OngoingCall

sealed class CallParticipantAction : ViewEffect {
    /**
     * Carries the currently selected call together with the call to add to it.
     */
    data class AddParticipant(val selectedCall: OngoingCall, val callToAdd: OngoingCall) : CallParticipantAction()
    object Reset : CallParticipantAction()

    /**
     * The names the active-calls view model plays these under.
     */
    companion object {
        /**
         * Confirm joining [call1] (the selected call) with [call2] (the tapped one): both calls
         * mapped to the flow's calls.
         */
        @Suppress("FunctionName")
        fun ShowConfirmation(call1: Call, call2: Call): CallParticipantAction = CombinedStateProvider(call1, call2)()

        /**
         * The selected or the tapped call is gone: the flow's selection is cleared.
         */
        val ShowError: CallParticipantAction get() = Reset

        /**
         * No call can be added at the call limit: the flow's selection is cleared.
         */
        val ShowMaxCallsError: CallParticipantAction get() = Reset
    }
}
