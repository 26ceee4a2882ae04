/*
 * Handles a ring-count intent by storing the count as text, so 15 becomes "15". It then works out
 * again whether saving is allowed.
 */
package app.callforwarding.update

import app.callforward.CallForwardIntent
import app.callforward.CallForwardState
import uk.co.prilano.horizon.ui.screens.callforwarding.data.CallForwardingViewModel

internal class NoAnswerDelayUpdate(
    private val action: CallForwardIntent.NoAnswerNumberOfRingsDefined,
    private val viewModel: CallForwardingViewModel
) : (CallForwardState) -> CallForwardState {

    override fun invoke(state: CallForwardState): CallForwardState {
        // Save needs isUnchanged for this ring count, a no-answer number in viewModel.state that
        // fails isValidNumber, and the no-answer switch on in viewModel.state.
        val isSaveButtonEnabled =
            viewModel.isUnchanged(noAnswerNumberOfRings = action.numberOfRings) &&
                    !CallForwardingViewModel.isValidNumber(viewModel.state.noAnswerNumber) && viewModel.state.isWhenNoAnswerEnabled

        return state.copy(
            isSaveButtonEnabled = isSaveButtonEnabled, noAnswerNoOfRingsNumber = action.numberOfRings.toString()
        )
    }
}
