/*
 * Handles a busy number intent by storing the typed number as the busy number and working out
 * again whether saving is allowed.
 */
package app.callforwarding.update

import app.callforward.CallForwardIntent
import app.callforward.CallForwardState
import uk.co.prilano.horizon.ui.screens.callforwarding.data.CallForwardingViewModel

internal class NoAnswerForwardingUpdate(
    private val action: CallForwardIntent.BusyNumberDefined,
    private val viewModel: CallForwardingViewModel
) : (CallForwardState) -> CallForwardState {

    override fun invoke(state: CallForwardState): CallForwardState {
        // Save needs isUnchanged for this busy number, a number that passes isValidNumber, and the
        // busy switch on in viewModel.state.
        val isSaveButtonEnabled = viewModel.isUnchanged(busyNumber = action.number) &&
                CallForwardingViewModel.isValidNumber(action.number) && viewModel.state.isWhenBusyEnabled

        return state.copy(
            isSaveButtonEnabled = isSaveButtonEnabled,
            busyNumber = action.number
        )
    }
}
