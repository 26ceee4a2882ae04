/*
 * Handles a not-reachable number intent by storing the typed number and working out again whether
 * saving is allowed.
 */
package app.callforwarding.update

import app.callforward.CallForwardIntent
import app.callforward.CallForwardState
import uk.co.prilano.horizon.ui.screens.callforwarding.data.CallForwardingViewModel

internal class ForwardingNumberUpdate(
    private val action: CallForwardIntent.NotReachableNumberDefined,
    private val viewModel: CallForwardingViewModel
) : (CallForwardState) -> CallForwardState {

    override fun invoke(state: CallForwardState): CallForwardState {
        // Save needs isUnchanged for this number, a number that passes isValidNumber, and the
        // not-reachable switch on in viewModel.state rather than in the state passed in.
        val isSaveButtonEnabled = viewModel.isUnchanged(notReachableNumber = action.number) &&
                CallForwardingViewModel.isValidNumber(action.number) && viewModel.state.isWhenNotReachableEnabled

        return state.copy(
            isSaveButtonEnabled = isSaveButtonEnabled,
            notReachableNumber = action.number
        )
    }
}
