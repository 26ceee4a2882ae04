/*
 * Backs a screen that adds or edits one britetro location, choosing add or edit mode once from the
 * saved-state handle when the view model is built. View events pass through handleEvent: text and
 * toggle events become state updater objects, and the back, save and delete buttons go to handlers
 * that log, play an effect and, for save and delete, launch a block in viewModelScope. isDirty
 * compares the state's current fields with the existing location, and the save handler launches
 * its block only when they differ.
 */
package uk.co.prilano.horizon.ui.screens.ralnora.data

import ralnora.action.ClosedEvent
import ralnora.action.DeleteBritetroLocation
import ralnora.action.ObjectEvent
import ralnora.action.SaveBritetroLocation
import ralnora.action.SetCompletedStateUpdater
import ralnora.action.SetFinishedStateUpdater
import ralnora.action.SetLocationStateUpdater
import ralnora.action.SetNumberStateUpdater
import ralnora.action.SetBritetroLocationStateUpdater
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.calls.forwarding.CallForwardingRepository
import ralnora.contract.BritetroEffect
import ralnora.contract.BritetroEvent
import ralnora.contract.BritetroState
import kotlinx.coroutines.launch
import timber.log.Timber
import app.analytics.Logger2
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import uk.co.prilano.horizon.domain.entities.core.BritetroLocation

/**
 * Edits one britetro location, read from the saved-state key "britetroLocation". When that key
 * holds nothing, the screen adds a new location instead.
 */
class RalnoRaViewModel(
    val analytics: Logger2,
    val repository: CallForwardingRepository,
    savedStateHandle: SavedStateHandle
) : UdfViewModel<BritetroState, BritetroEvent, BritetroEffect>(
    viewModelName = "RalnoRa",
    initialState = savedStateHandle.get<BritetroLocation?>("britetroLocation").initialState()
) {
    /**
     * Each text or toggle event is wrapped with this view model in an updater object and handed to
     * updateState, while button events go to the private handlers below.
     */
    override fun handleEvent(event: BritetroEvent) {
        when (event) {
            is BritetroEvent.NameEntered -> updateState(SetBritetroLocationStateUpdater(event, this))
            is BritetroEvent.NumberEntered -> updateState(SetNumberStateUpdater(event, this))
            is BritetroEvent.ActiveToggleClicked -> updateState(SetLocationStateUpdater(event, this))
            BritetroEvent.Back -> handleBackClicked()
            BritetroEvent.Delete -> handleDeleteClicked()
            BritetroEvent.Save -> handleSaveClicked()
        }
    }

    /**
     * Cancel & leave the screen, no changes are saved
     */
    private fun handleBackClicked() {
        // Timber.tag sets a one-shot tag for the next log call on this thread, so it must come
        // directly before the Timber.d that should carry it.
        Timber.tag(viewModelName)
        Timber.d("User clicked back button")
        // The analytics name is the view model name plus a suffix, for example "RalnoRa_back".
        analytics.logButtonPress("${viewModelName}_back", viewModelName)
        // Only an effect is played here; the state is not updated and nothing is launched, so
        // edits in progress are dropped.
        playEffect(ClosedEvent)
    }

    /**
     * Save the britetro location
     */
    private fun handleSaveClicked() {
        Timber.tag(viewModelName)
        Timber.d("User clicked to save britetro location")
        analytics.logButtonPress("${viewModelName}_save_britetro_location", viewModelName)
        // This effect is played before the dirty check, so it fires even when the save itself is
        // skipped.
        playEffect(ObjectEvent)
        // With no arguments the companion isDirty reads every value from the current state; if the
        // existing location has location "123" and the state still holds "123" with the same name
        // and switch, the result is false and the else branch only logs.
        if (isDirty(this)) {
            updateState(SetCompletedStateUpdater)
            // The save block runs as a coroutine in viewModelScope, so it is cancelled if the view
            // model is cleared first.
            viewModelScope.launch(block = SaveBritetroLocation(this))
        } else {
            Timber.e("This state should not be possible")
        }
    }

    /**
     * Delete the britetro location
     */
    private fun handleDeleteClicked() {
        Timber.tag(viewModelName)
        Timber.d("User clicked to delete britetro location")
        analytics.logButtonPress("${viewModelName}_delete_britetro_location", viewModelName)
        // Binding the location to a val here gives a non-null value in the else branch, and that
        // same object is handed to the delete block even if the state changes later.
        when (val existingBritetroLocation = this.state.value.existingBritetroLocation) {
            null -> {
                Timber.e("This state should not be possible")
            }

            else -> {
                updateState(SetFinishedStateUpdater)
                viewModelScope.launch(block = DeleteBritetroLocation(this, existingBritetroLocation))
            }
        }
    }

    /**
     * Whether the given values differ from the existing britetro location, for the screen's own
     * state as the default.
     */
    fun isDirty(
        phoneNumber: String? = state.value.phoneNumber,
        nickName: String? = state.value.nickName,
        isSwitchActive: Boolean = state.value.isSwitchActive
    ): Boolean = isDirty(this, phoneNumber, nickName, isSwitchActive)

    /**
     * The defaults read the view model's current state, so a caller can override one value and ask
     * whether that pending change would leave the screen dirty.
     */
    companion object {
        /**
         * Whether the given values differ from the existing britetro location
         */
        fun isDirty(
            viewModel: RalnoRaViewModel,
            phoneNumber: String? = viewModel.state.value.phoneNumber,
            nickName: String? = viewModel.state.value.nickName,
            isSwitchActive: Boolean = viewModel.state.value.isSwitchActive
        ): Boolean {
            // With no existing location the safe call yields null, so any non-null phone number
            // counts as changed.
            val phoneNumberChanged: Boolean = phoneNumber != viewModel.state.value.existingBritetroLocation?.location
            val nicknameChanged: Boolean = nickName != viewModel.state.value.existingBritetroLocation?.name
            // A Boolean is compared with a nullable one here; in add mode the right side is null,
            // so this is always true and a new location is always dirty.
            val enabledChanged: Boolean = isSwitchActive != viewModel.state.value.existingBritetroLocation?.enabled
            return phoneNumberChanged || nicknameChanged || enabledChanged
        }

        // Null selects add mode, where only the title and the editable phone field are set and
        // everything else keeps the state's defaults.
        private fun BritetroLocation?.initialState(): BritetroState {
            return when (this) {
                // In edit mode the phone number is locked, delete is shown and save starts enabled
                // only for a non-blank location, so a location of "  " starts with save disabled.
                null -> BritetroState(
                    title = R.string.add_a_device,
                    isPhoneNumberEditable = true
                )

                else -> BritetroState(
                    existingBritetroLocation = this,
                    nickName = this.name,
                    phoneNumber = this.location,
                    isSwitchActive = this.enabled,
                    title = R.string.edit_this_device,
                    isDeleteVisible = true,
                    isSaveButtonEnabled = !this.location.isBlank(),
                    isProgressBarVisible = false,
                    isPhoneNumberEditable = false
                )
            }
        }
    }
}
