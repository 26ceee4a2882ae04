/*
 * Keeps the dial-pad number for adding a participant to a call. Digit taps, long presses,
 * deletions and typed text all end in updateDialNumber, which also shows the remove button only
 * for non-blank numbers. Edits at the cursor or selection go through insertDigits. The call button
 * strips whitespace, rejects numbers that are too short and blocks emergency numbers when no SIM
 * is present. Otherwise it launches AddParticipantCallContinuation in viewModelScope.
 */
package uk.co.prilano.horizon.ui.screens.addparticipant.dialpad.data

import androidx.lifecycle.viewModelScope
import app.call.manager.CallManager
import app.contact.matching.ContactMatchingProvider
import app.addparticipant.AddParticipantCallContinuation
import dialer.DialPadEffect
import app.addparticipant.ErrorMessageProvider
import app.addparticipant.ErrorNumberProvider
import app.addparticipant.ResultStateReducer
import app.dialpad.DialPadEvent
import app.dialpad.DialPadState
import kotlinx.coroutines.launch
import timber.log.Timber
import app.connectivity.EmergencyNumbers
import app.connectivity.SimStatus
import app.analytics.Logger2
import app.udf.UdfViewModel
import app.utils.removeWhitespace

class AddParticipantDialpadViewModel(
    private val analytics: Logger2,
    private val phoneNumberValidator: EmergencyNumbers,
    val callManager: CallManager,
    val contactMatchingProvider: ContactMatchingProvider,
) : UdfViewModel<DialPadState, DialPadEvent, DialPadEffect>("AddParticipantDialpad", DialPadState()) {

    override fun handleEvent(event: DialPadEvent) {
        when (event) {
            is DialPadEvent.SelectedCallIdUpdated -> {
                // An unchanged call id leaves state untouched.
                if (state.selectedCallId != event.selectedCallId) {
                    setState(ResultStateReducer(event))
                }
            }

            is DialPadEvent.ButtonRemoveClicked -> {
                Timber.tag(viewModelName)
                Timber.d("User removed a number")
                trackDialpadNumber()
                trackEvent("remove_number")
                // A collapsed selection deletes the character before the cursor. For example,
                // "123" with start = end = 2 gives deleteStart 1 and yields "1" + "" + "3" = "13".
                // At start 0, deleteStart is -1, which is clamped to 0, so nothing is removed. A
                // real selection removes start until end.
                updateDialNumber(state.dialNumber.insertDigits(if (event.start == event.end) event.start - 1 else event.start, event.end, EMPTY))
            }

            DialPadEvent.ClearDialPad -> {
                Timber.tag(viewModelName)
                Timber.d("User erased dial number")
                trackDialpadNumber()
                trackEvent("remove_number")
                updateDialNumber(EMPTY)
            }

            is DialPadEvent.DialPadNumberButtonClicked -> {
                Timber.tag(viewModelName)
                Timber.d("User entered a number")
                trackDialpadNumber()
                updateDialNumber(state.dialNumber.insertDigits(event.start, event.end, event.number))
            }

            is DialPadEvent.DialNumberTextChanged -> {
                val dialNumber = event.dialNumber
                Timber.tag(viewModelName)
                Timber.i("handleDialNumberTextChanged $dialNumber")
                updateDialNumber(dialNumber)
            }

            is DialPadEvent.DialPadNumberLongClicked -> {
                val number = event.character
                // A long press that supplies an empty character changes nothing and is not logged.
                if (number.isNotEmpty()) {
                    Timber.tag(viewModelName)
                    Timber.d("User long clicked dial number")
                    trackDialpadNumber()
                    updateDialNumber(state.dialNumber.insertDigits(event.start, event.end, event.character))
                }
            }

            DialPadEvent.CallButtonClicked -> {
                Timber.tag(viewModelName)
                Timber.d("Call button clicked")
                trackDialpadNumber()
                trackEvent("${viewModelName}_call")
                val numberToCall = state.dialNumber.removeWhitespace()
                // With MINIMUM_NUMBER_SIZE at 1, only an empty or whitespace-only number is
                // rejected.
                if (numberToCall.length < MINIMUM_NUMBER_SIZE) {
                    playEffect(ErrorNumberProvider)
                    return
                }
                if (phoneNumberValidator.isEmergencyNumber(numberToCall)) {
                    val simStatus = phoneNumberValidator.simStatus
                    // This is a when expression, so it must cover every SimStatus. Only SIM_ABSENT
                    // counts as missing, while SIM_NO_SERVICE still lets the emergency number
                    // through.
                    val isNoSim = when (simStatus) {
                        SimStatus.SIM_ABSENT -> true
                        SimStatus.SIM_READY, SimStatus.SIM_NO_SERVICE -> false
                    }
                    if (isNoSim) {
                        playEffect(ErrorMessageProvider(numberToCall))
                        return
                    }
                }
                // The continuation receives this view model and the stripped number. It runs in
                // viewModelScope without being awaited, so handleEvent returns immediately.
                viewModelScope.launch(block = AddParticipantCallContinuation(this, numberToCall))
            }
        }
    }

    /**
     * Replaces the range from deleteStart (inclusive) to deleteEnd (exclusive) with insertString.
     * For example, "12" with 1, 1 and "5" gives "152". Only a negative deleteStart is clamped;
     * deleteEnd must lie between the clamped start and length, or subSequence throws.
     */
    private fun String.insertDigits(
        deleteStart: Int,
        deleteEnd: Int,
        insertString: String
    ): String = buildString {
        append(this@insertDigits.subSequence(0, deleteStart.coerceAtLeast(0)))
        append(insertString)
        append(this@insertDigits.subSequence(deleteEnd, this@insertDigits.length))
    }

    private fun trackEvent(
        event: String
    ) {
        analytics.logButtonPress(event, viewModelName)
    }

    private fun trackDialpadNumber() {
        trackEvent("dialpad_number")
    }

    /**
     * Every change to the number goes through here, so the visibility of the remove button always
     * matches the number. It is visible only when the number contains a non-whitespace character.
     */
    private fun updateDialNumber(number: String) {
        setState {
            copy(
                dialNumber = number,
                isRemoveButtonVisible = number.isNotBlank()
            )
        }
    }

    companion object {
        private const val EMPTY = ""
        private const val MINIMUM_NUMBER_SIZE = 1
    }
}
