package app.calls2

import qb.a_2
import uk.co.prilano.horizon.data.call.manager.entities.CallState
import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.data.AddParticipantStartCallViewModel

class CallStateUpdateHandler(
    private val viewModel: AddParticipantStartCallViewModel
) {

    suspend fun handleStateUpdated(callState: CallState) {
        val ongoingCall = viewModel.getState().ongoingCall

        // Ended means no current call has the ongoing call's id; with no ongoing call, null is
        // compared.
        val hasCallEnded = callState
            .currentCalls
            .firstOrNull { it.callId == ongoingCall?.callId } == null

        if (hasCallEnded) {
            a_2.a.p(viewModel.viewModelName)
            a_2.a.k("Call ended before conference could take place")

            viewModel.playEffect(IdleCallStateFactory)
        }
    }
}
