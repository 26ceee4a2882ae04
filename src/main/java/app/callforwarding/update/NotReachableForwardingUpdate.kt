/*
 * Handles a no-answer number intent by storing the typed number as the no-answer number and
 * working out again whether saving is allowed.
 */
package app.callforwarding.update

import app.callforward.CallForwardIntent
import app.callforward.CallForwardState
import uk.co.prilano.horizon.ui.screens.callforwarding.data.CallForwardingViewModel

internal class NotReachableForwardingUpdate(
    private val action: CallForwardIntent.NoAnswerNumberDefined,
    private val viewModel: CallForwardingViewModel
) : (CallForwardState) -> CallForwardState {

    override fun invoke(state: CallForwardState): CallForwardState {
        // Save needs isUnchanged for this no-answer number, a number that passes isValidNumber,
        // and the no-answer switch on in viewModel.state.
        val isSaveButtonEnabled = viewModel.isUnchanged(noAnswerNumber = action.number) &&
                CallForwardingViewModel.isValidNumber(action.number) && viewModel.state.isWhenNoAnswerEnabled

        return state.copy(
            isSaveButtonEnabled = isSaveButtonEnabled,
            noAnswerNumber = action.number
        )
    }
}
