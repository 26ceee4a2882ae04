/*
 * Reacts to call-state updates for the add-participant start-call view model. When the view
 * model's ongoing call is no longer among the current calls, it logs a warning and plays the idle
 * call effect.
 */
package app.calls2

import timber.log.Timber
import uk.co.prilano.horizon.data.call.manager.entities.CallState
import uk.co.prilano.horizon.ui.screens.addparticipant.startcall.data.AddParticipantStartCallViewModel

class CallStateUpdateHandler(
    private val viewModel: AddParticipantStartCallViewModel
) : suspend (CallState) -> Unit {
    override suspend fun invoke(callState: CallState) = handleStateUpdated(callState)


    suspend fun handleStateUpdated(callState: CallState) {
        val ongoingCall = viewModel.getState().ongoingCall

        // With no ongoing call, each id is compared with null, so the call counts as ended unless
        // some current call has a null id.
        val hasCallEnded = callState
            .currentCalls
            .firstOrNull { it.callId == ongoingCall?.callId } == null

        if (hasCallEnded) {
            // Timber.tag sets a one-off tag that applies only to the next log call on this thread.
            Timber.tag(viewModel.viewModelName)
            Timber.w("Call ended before conference could take place")

            viewModel.playEffect(IdleCallStateFactory)
        }
    }
}
