/*
 * Reacts to each CallState update during transfer confirmation by checking that both calls held in
 * the view model's state still exist. Each call's id is looked up in currentCalls. A null list or
 * an absent id gives null.
 */
package app.transfer.confirmation

import call.model.CallTransferConfirmationState
import timber.log.Timber
import uk.co.prilano.horizon.data.call.manager.entities.CallState
import uk.co.prilano.horizon.data.call.manager.entities.HorizonCall
import uk.co.prilano.horizon.ui.screens.transfer.confirmation.data.CallTransferConfirmationViewModel

class TransferStateUpdateHandler(
    private val viewModel: CallTransferConfirmationViewModel
) : suspend (CallState) -> Unit {

    override suspend fun invoke(callState: CallState) = handleStateUpdated(callState)

    private suspend fun handleStateUpdated(callState: CallState) {
        val firstCall = (viewModel.getState() as CallTransferConfirmationState).firstCall
        val secondCall = (viewModel.getState() as CallTransferConfirmationState).secondCall
        val first = callState.currentCalls.getCall(firstCall?.callId)
        val second = callState.currentCalls.getCall(secondCall?.callId)
        // Either call no longer exists, so the transfer cannot go ahead
        if (first == null || second == null) {
            Timber.tag(viewModel.viewModelName)
            Timber.w("Call ended before transfer could take place")
            // For example, if the state holds calls a and b but currentCalls contains only a,
            // second is null, so this plays NoEffect.
            viewModel.playEffect(ConfirmationIdleFactory())
        }
    }

    private fun List<HorizonCall>?.getCall(callId: String?) = this?.firstOrNull { it.callId == callId }
}
