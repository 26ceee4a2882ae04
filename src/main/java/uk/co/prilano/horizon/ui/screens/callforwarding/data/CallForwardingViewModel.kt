/*
 * Backs a call-forwarding settings screen with four sections (always, busy, no answer, not
 * reachable), each with a switch and a number; no answer also has a ring count. The initial state
 * comes from saved CallForwardSettings. onEvent turns UI intents into state updates, analytics
 * events and one-off effects. Switch and number intents recompute isSaveEnabled by comparing the
 * pending values with originalSettings through hasChanges and checking length with isValidLength.
 * Saving runs the four save functions one after another in viewModelScope, and the screen
 * navigates back only when all four report success.
 */
package uk.co.prilano.horizon.ui.screens.callforwarding.data

import app.analytics.Logger2
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.callforward.CallForwardEffect
import app.callforward.CallForwardIntent
import app.callforward.CallForwardState
import app.calls.forwarding.CallForwardingRepository
import kotlinx.coroutines.launch
import app.data.result.Outcome
import timber.log.Timber
import app.udf.UdfViewModel
import uk.co.prilano.horizon.domain.entities.core.CallForwardSettings
import uk.co.prilano.horizon.domain.entities.core.CallForwarding
import uk.co.prilano.horizon.domain.entities.core.CallForwardingNoAnswer

/**
 * Builds initialState from the "callForwardSettings" entry of the SavedStateHandle, so a screen
 * opened with settings shows them at once and otherwise starts in a loading form.
 */
class CallForwardingViewModel(
    private val analytics: Logger2,
    private val repository: CallForwardingRepository,
    savedStateHandle: SavedStateHandle
) : UdfViewModel<CallForwardState, CallForwardIntent, CallForwardEffect>(
    viewModelName = "CallForwarding",
    initialState = savedStateHandle.let { savedState ->
        // Load state from saved state, if available.
        val callForwardSettings = savedState.get<CallForwardSettings>("callForwardSettings")

        /**
         * All four sections must be present to use the loaded form; if even one is null, for
         * example busy, the whole state falls back to the loading form, whose null numbers make
         * every save function return true without a request.
         */
        if (callForwardSettings?.always != null &&
            callForwardSettings.busy != null &&
            callForwardSettings.noAnswer != null &&
            callForwardSettings.notReachable != null
        ) {
            // UI with loaded values.
            CallForwardState(
                originalSettings = callForwardSettings,
                isAlwaysEnabled = callForwardSettings.always?.active ?: false,
                alwaysNumber = callForwardSettings.always?.forwardToPhoneNumber ?: "",
                isWhenBusyEnabled = callForwardSettings.busy?.active ?: false,
                busyNumber = callForwardSettings.busy?.forwardToPhoneNumber ?: "",
                isWhenNoAnswerEnabled = callForwardSettings.noAnswer?.active ?: false,
                noAnswerNumber = callForwardSettings.noAnswer?.forwardToPhoneNumber ?: "",
                noAnswerNoOfRingsNumber = callForwardSettings.noAnswer?.numberOfRings?.toString(),
                isWhenNotReachableEnabled = callForwardSettings.notReachable?.active ?: false,
                notReachableNumber = callForwardSettings.notReachable?.forwardToPhoneNumber ?: "",
                isSaveInProgress = false
            )
        } else {
            // UI with loading indicator.
            CallForwardState(
                originalSettings = null,
                isAlwaysEnabled = false,
                alwaysNumber = null,
                isWhenBusyEnabled = false,
                busyNumber = null,
                isWhenNoAnswerEnabled = false,
                noAnswerNumber = null,
                noAnswerNoOfRingsNumber = null,
                isWhenNotReachableEnabled = false,
                notReachableNumber = null,
                isSaveInProgress = true
            )
        }
    }
) {

    // Each branch reads the current state before changing it, so the equality guards below drop
    // repeated events that carry the value already held and avoid duplicate analytics and effects.
    override fun onEvent(event: CallForwardIntent) {
        // Handle events from the UI.
        when (event) {
            CallForwardIntent.BackNavigation -> {
                Timber.tag(viewModelName).d("User clicked back button")
                analytics.logButtonPress("${viewModelName}_back", viewModelName)
                sendEffect { CallForwardEffect.NavigateBack }
            }

            // isSaveInProgress is set before the coroutine starts so the UI can block a second
            // save while requests run; on success it is left true because the screen is leaving.
            CallForwardIntent.SaveButtonClicked -> {
                Timber.tag(viewModelName).d("User clicked save call forwarding details")
                analytics.logButtonPress("${viewModelName}_save", viewModelName)
                updateState { copy(isSaveInProgress = true) }
                viewModelScope.launch {
                    // Save every option, then report the overall result.
                    val saveAlwaysForwardingSucceed = saveAlwaysForwarding()
                    val saveBusyForwardingSucceed = saveBusyForwarding()
                    val saveNoAnswerForwardingSucceed = saveNoAnswerForwarding()
                    val saveNotReachableForwardingSucceed = saveNotReachableForwarding()
                    // The four results are computed before this check, so every section's request
                    // runs even when an earlier one failed; the user sees one message for any
                    // failure.
                    if (saveAlwaysForwardingSucceed &&
                        saveBusyForwardingSucceed &&
                        saveNoAnswerForwardingSucceed &&
                        saveNotReachableForwardingSucceed
                    ) {
                        Timber.tag(viewModelName).i("All $viewModelName options saved successfully")
                        sendEffect { CallForwardEffect.NavigateBack }
                    } else {
                        Timber.tag(viewModelName).w("Something went wrong while attempting to save $viewModelName")
                        // Clearing the flag re-enables the form so the user can retry after the
                        // message.
                        updateState { copy(isSaveInProgress = false) }
                        sendEffect { CallForwardEffect.ShowMessage() }
                    }
                }
            }

            is CallForwardIntent.AlwaysSwitchedChanged -> {
                // Switching clears focus so an open number field stops editing before the new flag
                // is applied.
                if (state.isAlwaysEnabled != event.isEnabled) {
                    val action = if (event.isEnabled) "enabled" else "disabled"
                    Timber.tag(viewModelName).d("User $action always call forward")
                    analytics.logButtonPress("${viewModelName}_always_$action", viewModelName)
                    sendEffect { CallForwardEffect.ClearFocus }
                    // Only the new switch value is passed; every other argument defaults to the
                    // current state, so the comparison reflects the state as it will be after this
                    // update.
                    val changed = hasChanges(
                        isAlwaysEnabled = event.isEnabled
                    )
                    // Enabling needs the stored number to pass the length check, while disabling
                    // reuses changed, so isSaveEnabled becomes just changed; for example, enabling
                    // with alwaysNumber "5" gives length 1, which fails, so save stays off even
                    // though the switch changed.
                    val isInputValid =
                        if (event.isEnabled) state.alwaysNumber.isValidLength() else changed
                    updateState {
                        copy(isAlwaysEnabled = event.isEnabled, isSaveEnabled = changed && isInputValid)
                    }
                }
            }

            is CallForwardIntent.WhenBusySwitchedChanged -> {
                // Same rules as the always switch, applied to the busy flag and busyNumber.
                if (state.isWhenBusyEnabled != event.isEnabled) {
                    val action = if (event.isEnabled) "enabled" else "disabled"
                    Timber.tag(viewModelName).d("User $action when busy call forward")
                    analytics.logButtonPress("${viewModelName}_when_busy_$action", viewModelName)
                    sendEffect { CallForwardEffect.ClearFocus }
                    val changed =
                        hasChanges(isWhenBusyEnabled = event.isEnabled)
                    val isInputValid =
                        if (event.isEnabled) state.busyNumber.isValidLength() else changed
                    updateState {
                        copy(isWhenBusyEnabled = event.isEnabled, isSaveEnabled = changed && isInputValid)
                    }
                }
            }

            is CallForwardIntent.WhenNoAnswerSwitchedChanged -> {
                // Same rules as the always switch; the ring count is not validated here, only
                // compared inside hasChanges.
                if (state.isWhenNoAnswerEnabled != event.isEnabled) {
                    val action = if (event.isEnabled) "enabled" else "disabled"
                    Timber.tag(viewModelName).d("User $action when no answer call forward")
                    analytics.logButtonPress("${viewModelName}_when_no_answer_$action", viewModelName)
                    sendEffect { CallForwardEffect.ClearFocus }
                    val changed =
                        hasChanges(isWhenNoAnswerEnabled = event.isEnabled)
                    val isInputValid =
                        if (event.isEnabled) state.noAnswerNumber.isValidLength() else changed
                    updateState {
                        copy(isWhenNoAnswerEnabled = event.isEnabled, isSaveEnabled = changed && isInputValid)
                    }
                }
            }

            is CallForwardIntent.WhenNotReachableSwitchedChanged -> {
                // Same rules as the always switch, applied to the not-reachable flag and number.
                if (state.isWhenNotReachableEnabled != event.isEnabled) {
                    val action = if (event.isEnabled) "enabled" else "disabled"
                    Timber.tag(viewModelName)
                        .d("User $action when not reachable call forward")
                    analytics.logButtonPress(
                        "${viewModelName}_when_not_reachable_$action",
                        viewModelName
                    )
                    sendEffect { CallForwardEffect.ClearFocus }
                    val changed = hasChanges(
                        isWhenNotReachableEnabled = event.isEnabled
                    )
                    val isInputValid = if (event.isEnabled) {
                        state.notReachableNumber.isValidLength()
                    } else {
                        // Disabling only needs a change to be saved.
                        changed
                    }
                    updateState {
                        copy(isWhenNotReachableEnabled = event.isEnabled, isSaveEnabled = changed && isInputValid)
                    }
                }
            }

            is CallForwardIntent.AlwaysNumberDefined -> {
                // Save is enabled only when some field differs from originalSettings and this new
                // number has 2 to 30 trimmed characters; the length check applies whether or not
                // the always switch is on, and other sections' numbers are not rechecked.
                if (state.alwaysNumber != event.number) {
                    updateState {
                        copy(
                            alwaysNumber = event.number,
                            isSaveEnabled = hasChanges(alwaysNumber = event.number) && event.number.isValidLength()
                        )
                    }
                }
            }

            is CallForwardIntent.BusyNumberDefined -> {
                // Same rule as the always number, applied to busyNumber.
                if (state.busyNumber != event.number) {
                    updateState {
                        copy(
                            busyNumber = event.number,
                            isSaveEnabled = hasChanges(busyNumber = event.number) && event.number.isValidLength()
                        )
                    }
                }
            }

            is CallForwardIntent.NoAnswerNumberDefined -> {
                // Same rule as the always number, applied to noAnswerNumber.
                if (state.noAnswerNumber != event.number) {
                    updateState {
                        copy(
                            noAnswerNumber = event.number,
                            isSaveEnabled = hasChanges(noAnswerNumber = event.number) && event.number.isValidLength()
                        )
                    }
                }
            }

            is CallForwardIntent.NoAnswerNumberOfRingsDefined -> {
                // The ring count is held as text in state but passed to hasChanges as the event's
                // number, so the comparison with originalSettings is numeric; no length or range
                // check is applied, so any change alone enables save.
                if (state.noAnswerNoOfRingsNumber != event.numberOfRings.toString()) {
                    updateState {
                        copy(
                            noAnswerNoOfRingsNumber = event.numberOfRings.toString(),
                            isSaveEnabled = hasChanges(noOfRingsNumber = event.numberOfRings)
                        )
                    }
                }
            }

            is CallForwardIntent.NotReachableNumberDefined -> {
                // Same rule as the always number, applied to notReachableNumber.
                if (state.notReachableNumber != event.number) {
                    updateState {
                        copy(
                            notReachableNumber = event.number,
                            isSaveEnabled = hasChanges(notReachableNumber = event.number) && event.number.isValidLength()
                        )
                    }
                }
            }
        }
    }

    // Returns true when there is nothing to send or nothing changed, and otherwise the request
    // result; only an Outcome.Empty counts as success, so any other Outcome makes the whole save
    // fail.
    private suspend fun saveAlwaysForwarding(): Boolean {
        val number = state.alwaysNumber
        if (number == null) {
            // Nothing to save.
            return true
        }

        // Skip the request when neither the switch nor the number changed.
        val isAlwaysCallForwardAlreadyUpdated =
            state.originalSettings?.always?.active == state.isAlwaysEnabled
        val isAlwaysCallForwardNumAlreadyUpdated =
            state.originalSettings?.always?.forwardToPhoneNumber == number
        if ((isAlwaysCallForwardAlreadyUpdated) && isAlwaysCallForwardNumAlreadyUpdated) {
            // Mark as success.
            return true
        } else {
            // Return whether the request was successful.
            val settings = CallForwarding(state.isAlwaysEnabled, number)
            // The active flag travels inside CallForwarding, so this same call is made whether the
            // switch is on or off.
            return repository.enableCallForwarding(settings)
                .let { (it is Outcome.Empty) }
        }
    }

    // Follows the same skip-or-send rule as saveAlwaysForwarding, using the busy section and
    // updateCallForwarding.
    private suspend fun saveBusyForwarding(): Boolean {
        val number = state.busyNumber
        if (number == null) {
            // Nothing to save.
            return true
        } else {
            // Skip the request when neither the switch nor the number changed.
            val isBusyCallForwardAlreadyUpdated =
                state.originalSettings?.busy?.active == state.isWhenBusyEnabled
            val isBusyCallForwardNumAlreadyUpdated =
                state.originalSettings?.busy?.forwardToPhoneNumber == number
            if ((isBusyCallForwardAlreadyUpdated) && isBusyCallForwardNumAlreadyUpdated) {
                // Mark as success.
                return true
            } else {
                // Return whether the request was successful.
                val settings = CallForwarding(state.isWhenBusyEnabled, number)
                return repository.updateCallForwarding(settings)
                    .let { (it is Outcome.Empty) }
            }
        }
    }

    // Both the number and the ring count must be present; if either is null, the function reports
    // success without a request, even when the switch changed.
    private suspend fun saveNoAnswerForwarding(): Boolean {
        val number = state.noAnswerNumber
        if (number == null) {
            // Nothing to save.
            return true
        }

        // Get number of rings.
        val numberOfRings = state.noAnswerNoOfRingsNumber
        if (numberOfRings == null) {
            // Nothing to save.
            return true
        }

        // Skip the request when the switch, the number and the rings are unchanged.
        val isNoAnswerCallForwardAlreadyUpdated =
            state.originalSettings?.noAnswer?.active == state.isWhenNoAnswerEnabled
        val isNoAnswerCallForwardNumAlreadyUpdated =
            state.originalSettings?.noAnswer?.forwardToPhoneNumber == number
        // toInt throws on text that is not an integer; the code shown only stores this field from
        // Int.toString(), so it holds digits or null.
        val isNoAnswerCallForwardNumberOfRingsAlreadyUpdated =
            state.originalSettings?.noAnswer?.numberOfRings == numberOfRings.toInt()
        // Any one of the three differences sends the request; for example, original rings 20 and
        // state "15" gives false here, so a CallForwardingNoAnswer with 15 rings is sent.
        if (isNoAnswerCallForwardAlreadyUpdated && isNoAnswerCallForwardNumAlreadyUpdated && isNoAnswerCallForwardNumberOfRingsAlreadyUpdated) {
            // Mark as success.
            return true
        } else {
            // Return whether the request was successful.
            val settings = CallForwardingNoAnswer(
                state.isWhenNoAnswerEnabled,
                number,
                numberOfRings.toInt()
            )
            return repository.updateNoAnswerForwarding(settings)
                .let { (it is Outcome.Empty) }
        }
    }

    // Follows the same skip-or-send rule as saveAlwaysForwarding, using the not-reachable section.
    private suspend fun saveNotReachableForwarding(): Boolean {
        val number = state.notReachableNumber
        if (number == null) {
            // Nothing to save.
            return true
        }

        // Skip the request when neither the switch nor the number changed.
        val isNotReachableCallForwardAlreadyUpdated =
            state.originalSettings?.notReachable?.active == state.isWhenNotReachableEnabled
        val isNotReachableCallForwardNumAlreadyUpdated =
            state.originalSettings?.notReachable?.forwardToPhoneNumber == number

        return if (isNotReachableCallForwardAlreadyUpdated && isNotReachableCallForwardNumAlreadyUpdated) {
            // Mark as success.
            true
        } else {
            // Return whether the request was successful.
            val settings =
                CallForwarding(state.isWhenNotReachableEnabled, number)
            // The current switch value is passed through, so this call is made for both enabled
            // and disabled states.
            repository.disableCallForwarding(settings)
                .let { (it is Outcome.Empty) }
        }
    }

    // Each parameter defaults to the current state; callers override only the field they are about
    // to change, so the result describes the pending state. It returns true when originalSettings
    // is null, so any edit counts as a change before settings are known.
    private fun hasChanges(
        isAlwaysEnabled: Boolean? = state.isAlwaysEnabled,
        alwaysNumber: String? = state.alwaysNumber,
        isWhenBusyEnabled: Boolean? = state.isWhenBusyEnabled,
        busyNumber: String? = state.busyNumber,
        isWhenNoAnswerEnabled: Boolean? = state.isWhenNoAnswerEnabled,
        noAnswerNumber: String? = state.noAnswerNumber,
        noOfRingsNumber: Int? = state.noAnswerNoOfRingsNumber?.toInt(),
        isWhenNotReachableEnabled: Boolean? = state.isWhenNotReachableEnabled,
        notReachableNumber: String? = state.notReachableNumber
    ): Boolean {
        state.originalSettings?.let {
            // Compares every field with nullable equality; for example, original always.active
            // false with isAlwaysEnabled true breaks the chain and returns true. A missing section
            // in originalSettings yields null, which never equals a non-null value and so counts
            // as a change.
            if ((it.always?.active == isAlwaysEnabled) && (it.always?.forwardToPhoneNumber == alwaysNumber) && (it.busy?.active == isWhenBusyEnabled) && (it.busy?.forwardToPhoneNumber == busyNumber)
                && (it.noAnswer?.active == isWhenNoAnswerEnabled) && (it.noAnswer?.forwardToPhoneNumber == noAnswerNumber) && (it.noAnswer?.numberOfRings == noOfRingsNumber)
                && (it.notReachable?.active == isWhenNotReachableEnabled) && (it.notReachable?.forwardToPhoneNumber == notReachableNumber)
            ) {
                // No changes made to the current values.
                return false
            }

            // Something changed.
            return true
        }

        // No original settings to compare against.
        return true
    }

    companion object {
        /**
         * Checks only the length after trimming, not the characters; null counts as length 0 and
         * fails. For example, "  12  " trims to "12" (length 2, valid), while "7" (length 1) or a
         * 31-character string fails.
         */
        fun String?.isValidLength(): Boolean {
            val value = this?.trim()?.toString()

            // The trimmed number must be between 2 and 30 characters long.
            val doesNotMeetLengthMin = (value?.length ?: 0) < 2
            val exceedsLengthMax = (value?.length ?: 0) > 30

            // Return validation result.
            return !(doesNotMeetLengthMin || exceedsLengthMax)
        }
    }
}
