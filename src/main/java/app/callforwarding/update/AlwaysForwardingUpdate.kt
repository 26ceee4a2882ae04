/*
 * Handles an always-number intent by storing the typed number and working out again whether saving
 * is allowed.
 */
package app.callforwarding.update

import app.callforward.CallForwardIntent
import app.callforward.CallForwardState
import uk.co.prilano.horizon.ui.screens.callforwarding.data.CallForwardingViewModel

internal class AlwaysForwardingUpdate(
    private val action: CallForwardIntent.AlwaysNumberDefined,
    private val viewModel: CallForwardingViewModel
) : (CallForwardState) -> CallForwardState {

    override fun invoke(state: CallForwardState): CallForwardState {
        // Save is enabled only when all three hold: isUnchanged for this number, the number passes
        // isValidNumber, and always-forwarding is on in viewModel.state rather than in the state
        // passed in.
        val isSaveButtonEnabled = viewModel.isUnchanged(alwaysNumber = action.number) &&
                CallForwardingViewModel.isValidNumber(action.number) && viewModel.state.isAlwaysEnabled

        return state.copy(
            isSaveButtonEnabled = isSaveButtonEnabled,
            alwaysNumber = action.number
        )
    }
}
