/*
 * Builds the call button's effect on the transfer dialpad. It finds the selected call among the
 * call manager's current calls and resolves a contact for the dialled number. If a call is
 * selected, it emits an action that opens the start-call screen with that contact and an
 * OngoingCall copied from the selected call. Otherwise it emits the generic error message.
 */
package app.calltransfer

import app.call.model.CallState
import dialer.screen.ScreenAction as DialPadAction
import uk.co.prilano.horizon.domain.entities.core.Contact
import uk.co.prilano.horizon.domain.entities.core.OngoingCall
import uk.co.prilano.horizon.ui.screens.transfer.dialpad.data.CallTransferDialpadViewModel

internal suspend fun CallTransferDialpadViewModel.callButtonContinuation(
    number: String
) {
    // Reads the current calls once, so later changes to the call manager state do not affect this
    // run.
    val calls = callManager.state.value.currentCalls

    val selectedCall = state.let {
        calls.find { fragment -> fragment.callId == it.selectedCallId }
    }

    // The contact is resolved even when no call is selected; an unmatched number falls back to a
    // contact built from the number itself.
    val contact = contactMatchingProvider.returnMatchedContactFromNumber(number)
        ?: Contact.fromNumber(number)

    if (selectedCall != null) {
        playEffect {
            // Maps the selected call's connection state, by ordinal, to the ongoing call's state.
            val callState = when (selectedCall.connectionState.ordinal) {
                // The mapping depends on the enum's declaration order, so reordering or adding
                // connection states shifts it; an ordinal above 11 throws.
                0, 1, 2, 5, 6, 7 -> CallState.RINGING
                3, 4 -> CallState.ANSWERED
                8, 10 -> CallState.ENDED
                9 -> CallState.RECONNECTING
                11 -> CallState.BUSY
                else -> throw NoWhenBranchMatchedException()
            }
            val call = OngoingCall(
                selectedCall.callId,
                selectedCall.display,
                contact = selectedCall.contact,
                startTime = selectedCall.callStartTime,
                endTime = selectedCall.callEndTime,
                isOnMute = selectedCall.isMuteEnabled,
                isOnHold = selectedCall.isOnHold,
                state = callState
            )
            // This last expression is the lambda's result, and that result is the action that
            // playEffect emits.
            DialPadAction.OpenStartCallScreen(contact, call)
        }
    } else {
        playEffect(ErrorStateProvider)
    }
}
