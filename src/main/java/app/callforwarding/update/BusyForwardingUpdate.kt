/*
 * Handles a change of the always switch by setting that switch and turning the busy, no-answer and
 * not-reachable switches off. It also puts their numbers back to the originally loaded settings.
 */
package app.callforwarding.update

import app.callforward.CallForwardIntent
import app.callforward.CallForwardState

internal class BusyForwardingUpdate(
    private val busyAction: CallForwardIntent.AlwaysSwitchedChanged,
    private val enabled: Boolean,
    private val flag: Boolean
) : (CallForwardState) -> CallForwardState {

    override fun invoke(state: CallForwardState): CallForwardState {
        // Each value is null when no original settings were loaded or that kind has none, and copy
        // then sets the field to null.
        val busyNumberSetting = state.originalSettings?.busy?.forwardToPhoneNumber
        val noAnswerNumberSetting = state.originalSettings?.noAnswer?.forwardToPhoneNumber
        val reachableNumberSetting = state.originalSettings?.notReachable?.forwardToPhoneNumber
        // The ring count becomes text, so 20 becomes "20".
        val noAnswerNoOfRingsNumberSetting = state.originalSettings?.noAnswer?.numberOfRings?.toString()

        return state.copy(
            isSaveButtonEnabled = enabled && flag,
            isAlwaysEnabled = busyAction.isEnabled,
            busyNumber = busyNumberSetting,
            noAnswerNumber = noAnswerNumberSetting,
            noAnswerNoOfRingsNumber = noAnswerNoOfRingsNumberSetting,
            notReachableNumber = reachableNumberSetting,
            isWhenBusyEnabled = false,
            isWhenNoAnswerEnabled = false,
            isWhenNotReachableEnabled = false
        )
    }
}
