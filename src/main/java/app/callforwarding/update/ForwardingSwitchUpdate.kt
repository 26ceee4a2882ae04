/*
 * Handles a busy switch change by setting the busy switch and forcing always-forwarding off. Save
 * is enabled only when the caller-given enabled and flag are both true.
 */
package app.callforwarding.update

import app.callforward.CallForwardIntent
import app.callforward.CallForwardState

internal class ForwardingSwitchUpdate(
    private val action: CallForwardIntent.WhenBusySwitchedChanged,
    private val enabled: Boolean,
    private val flag: Boolean
) : (CallForwardState) -> CallForwardState {

    override fun invoke(state: CallForwardState): CallForwardState {
        return state.copy(isSaveButtonEnabled = enabled && flag, isWhenBusyEnabled = action.isEnabled, isAlwaysEnabled = false)
    }
}
