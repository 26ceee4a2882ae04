/*
 * Handles a no-answer switch change by setting that switch and forcing always-forwarding off. Save
 * is enabled only when the caller-given enabled and flag are both true.
 */
package app.callforwarding.update

import app.callforward.CallForwardIntent
import app.callforward.CallForwardState

internal class NoAnswerSwitchUpdate(
    private val action: CallForwardIntent.WhenNoAnswerSwitchedChanged,
    private val enabled: Boolean,
    private val flag: Boolean
) : (CallForwardState) -> CallForwardState {

    override fun invoke(state: CallForwardState): CallForwardState {
        return state.copy(isSaveButtonEnabled = enabled && flag, isWhenNoAnswerEnabled = action.isEnabled, isAlwaysEnabled = false)
    }
}
