/*
 * A dial pad used to enter the number for a call transfer. The typed number lives in DialerState,
 * and each key or delete event changes it by replacing the range between the event's start and end
 * positions, with every change going through setNumber. Pressing the call button strips
 * whitespace, shows an effect when the number is empty, checks emergency numbers against the SIM
 * status, and otherwise hands the number to callButtonContinuation in a coroutine.
 */
package uk.co.prilano.horizon.ui.screens.transfer.dialpad.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import app.connectivity.EmergencyNumbers
import app.contact.matching.ContactMatchingProvider
import dialer.screen.DialPadAction
import dialer.screen.DialerState
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.launch
import timber.log.Timber
import app.calltransfer.callButtonContinuation
import app.calltransfer.MessageErrorProvider
import transferdialpad.NoEnteredNumberEffectFactory
import app.calltransfer.StatusUpdater
import app.udf.UdfViewModel
import app.utils.AppExtensionsKt.removeWhitespace

class CallTransferDialpadViewModel(
    private val analytics: Logger2,
    private val numberValidator: EmergencyNumbers,
    val callManager: CallManager,
    val contactMatchingProvider: ContactMatchingProvider
) : UdfViewModel<DialerState, DialPadAction, CallTransferDialpadEffect>(
    viewModelName = "CallTransferDialpad",
    initialState = DialerState()
) {

    override fun handleEvent(event: DialPadAction) {
        when (event) {
            is DialPadAction.DialNumberTextChanged -> {
                val number = event.dialNumber
                Timber.tag(viewModelName).d("handleDialNumberTextChanged $number")
                setNumber(number)
            }

            DialPadAction.ButtonBackClicked     -> {
                Timber.tag(viewModelName).i("User erased dial number")
                logDialpadEvent()
                logEvent("remove_number")
                // Back clears the whole number rather than deleting a single character.
                setNumber("")
            }

            DialPadAction.ButtonCallClicked     -> {
                Timber.tag(viewModelName).i("Call button clicked")
                logDialpadEvent()
                logEvent("${viewModelName}_call")
                // Whitespace is removed before the empty check, so a number made only of spaces
                // counts as empty.
                removeWhitespace(state.dialNumber)
                    .also { formattedNumber ->
                        if (formattedNumber.isEmpty()) {
                            playEffect(NoEnteredNumberEffectFactory)
                        } else {
                            // A number that is not an emergency number skips the SIM status check
                            // and goes straight to the call.
                            if (numberValidator.isEmergencyNumber(formattedNumber)) {
                                // Only the first status shows an error instead of placing the call
                                val showError = when (numberValidator.simStatus.ordinal) {
                                    0    -> true
                                    1, 2 -> false
                                    else -> throw NoWhenBranchMatchedException()
                                }
                                if (showError) {
                                    playEffect(MessageErrorProvider(formattedNumber))
                                    return@also
                                }
                            }
                            // Launched in viewModelScope, so the continuation is cancelled if the
                            // view model is cleared.
                            viewModelScope.launch { callButtonContinuation(formattedNumber) }
                        }
                    }
            }

            is DialPadAction.ButtonRemoveClicked     -> {
                Timber.tag(viewModelName).i("User removed a number")
                logDialpadEvent()
                logEvent("remove_number")
                // When start equals end there is no selection, so the character before the cursor
                // is deleted: for "1234" with both at 2, start becomes 1 and the result is "134".
                // A selection from 1 to 3 gives "14". With the cursor at 0, start becomes -1,
                // replaceRange clamps it to 0, and the number is unchanged.
                replaceRange(
                    string = state.dialNumber,
                    start = if (event.start == event.end) event.start - 1 else event.start,
                    end = event.end,
                    replacement = ""
                ).let(::setNumber)
            }

            is DialPadAction.DialPadNumberButtonClicked -> {
                Timber.tag(viewModelName).i("User entered a number")
                logDialpadEvent()
                // With start equal to end the digit is inserted at the cursor, so "12" at 1 with
                // "5" gives "152"; a selection is replaced by the digit.
                replaceRange(
                    string = state.dialNumber,
                    start = event.start,
                    end = event.end,
                    replacement = event.number
                ).let(::setNumber)
            }

            is DialPadAction.DialPadNumberLongClicked -> {
                // An empty character leaves the number unchanged and logs nothing.
                if (event.character.isNotEmpty()) {
                    Timber.tag(viewModelName).i("User long clicked dial number")
                    logDialpadEvent()
                    replaceRange(
                        string = state.dialNumber,
                        start = event.start,
                        end = event.end,
                        replacement = event.character
                    ).let(::setNumber)
                }
            }

            is DialPadAction.SelectedCallIdUpdated -> {
                // An event with the same call id as the current state is ignored.
                if (state.selectedCallId != event.selectedCallId) {
                    updateState(StatusUpdater(event))
                }
            }
        }
    }

    /**
     * Only a negative start is clamped to 0. end must lie between start and the string length, and
     * start must not exceed the length, or substring throws IndexOutOfBoundsException.
     */
    private fun replaceRange(
        string: String,
        start: Int,
        end: Int,
        replacement: String
    ) = "${string.substring(0, if (start < 0) 0 else start)}$replacement${string.substring(end)}"

    private fun logEvent(event: String) {
        analytics.logButtonPress(event, viewModelName)
    }

    private fun logDialpadEvent() {
        logEvent("dialpad_number")
    }

    private fun setNumber(number: String) {
        // The remove button is shown only when the number has a non-whitespace character, so "  "
        // hides it.
        updateState { copy(dialNumber = number, isRemoveButtonVisible = !number.isBlank()) }
    }

    companion object

}
