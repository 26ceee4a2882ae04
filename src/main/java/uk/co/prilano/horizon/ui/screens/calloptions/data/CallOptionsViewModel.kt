/*
 * Drives a call options screen as a one-way data flow view model. The UI sends CallSettingsAction
 * values to onEvent, which logs each tap, changes CallSettingsState through updateState, and sends
 * one-off navigation through playEffect or the internal event bus. State starts with both the DND
 * and Britetro loading flags set. DNDClicked fills the state by launching three fetch jobs in
 * viewModelScope when online, or clears the flags when offline. Later actions read fields those
 * jobs set, so BritetroToggled opens forwarding only after getCallForwardState has stored
 * settings, and BritetroStateChanged only works on locations already loaded.
 */
package uk.co.prilano.horizon.ui.screens.calloptions.data

import app.analytics.Logger2
import androidx.lifecycle.viewModelScope
import app.callsettings2.CallSettingsAction
import app.callsettings2.CallSettingsEffect
import app.callsettings2.CallSettingsState
import app.connectivity.InternetStateProvider
import app.events.ViewEvent.NavigateBack
import app.events.ViewEvent.ShowCallScreen
import app.events.ViewEvent.UpdateStatusBarColor
import app.calls.forwarding.CallForwardingRepository
import app.calloptions.handlers.CallOptionsUiState
import app.calloptions.handlers.GetBritetroStateJob.getBritetroState
import app.calloptions.handlers.GetCallForwardStateJob.getCallForwardState
import app.calloptions.handlers.GetDndStateJob.getDndState
import app.calloptions.handlers.britetroLocations
import app.calloptions.handlers.callForwardSettings
import app.calloptions.handlers.handleBritetroItemStateChanged
import app.calloptions.handlers.isDNDEnabled
import app.calloptions.handlers.isDndActiveWarningShown
import app.calloptions.handlers.setDndState
import app.internalevent.InternalEventBus
import kotlinx.coroutines.launch
import preferences.PreferencesStore
import timber.log.Timber
import app.syrolin.BritetroLocationView
import app.syrolin.BritetroPrefs
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R

/**
 * Both loading flags start true, so the screen shows progress until DNDClicked either runs the
 * fetches or, when offline, clears the flags.
 */
class CallOptionsViewModel(private val analytics: Logger2,
                           val callSettingsStore: CallForwardingRepository,
                           private val internetStateProvider: InternetStateProvider,
                           private val dndPreferences: PreferencesStore,
                           private val internalEventBus: InternalEventBus,
                           val navigator: BritetroPrefs)
    : UdfViewModel<CallSettingsState, CallSettingsAction, CallSettingsEffect>("CallOptions",
        CallSettingsState(isDNDLoading = true, isBritetroLoading = true)) {
    override fun onEvent(event: CallSettingsAction) {

        when (event) {
            is CallSettingsAction.DNDEnabledState -> {
                // Acting only on a change means a repeated event with the current value logs
                // nothing and makes no setDndState call; for example, enabling while isDNDEnabled
                // is already true is ignored.
                if (event.isEnabled != state.isDNDEnabled) {
                    // This local name hides the state property for the rest of the branch, so
                    // state here is the word enabled or disabled, which builds both the log text
                    // and the analytics key, such as dnd_enabled.
                    val state = if (event.isEnabled) "enabled" else "disabled"
                    Timber.tag(viewModelName)
                    Timber.i("User clicked to $state DND")
                    analytics.logButtonPress("dnd_$state",viewModelName)
                    val isEnabled = event.isEnabled
                    // setDndState runs in viewModelScope, so it is cancelled if the view model is
                    // cleared before it finishes.
                    viewModelScope.launch {
                        setDndState(isEnabled)
                    }
                }
            }
            CallSettingsAction.DNDToggled -> {
                Timber.tag(viewModelName)
                Timber.i("User clicked back button")
                analytics.logButtonPress("${viewModelName}_back", viewModelName)
                // The effect carries no navigation; only the log line and the analytics entry
                // record this tap.
                playEffect { CallSettingsEffect.NoOpEffect }
            }

            CallSettingsAction.DNDClicked -> {
                // These two events are posted on every DNDClicked, before the warning flag or the
                // connection is checked.
                internalEventBus.postEvent(UpdateStatusBarColor(R.color.surface))
                internalEventBus.postEvent(ShowCallScreen)

                // This must run before the flag is cleared below, because both checks read the
                // same preference.
                if (dndPreferences.isDndActiveWarningShown){
                    updateState(CallOptionsUiState)
                }

                // The warning flag is consumed once and the previous screen is closed
                if (dndPreferences.isDndActiveWarningShown) {
                    dndPreferences.setDndActiveWarningShown(false)
                    internalEventBus.postEvent(NavigateBack)
                }

                // The three fetches run on their own and each sets only its own fields, so
                // finishing order does not matter. Offline, callForwardSettings stays unset and
                // BritetroToggled stops with a logged error.
                if (internetStateProvider.state.value.isConnected) {
                    viewModelScope.launch {
                        getDndState()
                    }
                    viewModelScope.launch {
                        getBritetroState()
                    }
                    viewModelScope.launch {
                        getCallForwardState()
                    }
                } else {
                    // Only the two loading flags are cleared; isDNDEnabled and the location list
                    // keep whatever values they already hold.
                    updateState { copy(isDNDLoading = false, isBritetroLoading = false) }
                }
            }

            CallSettingsAction.ForwardingClicked -> {
                Timber.tag(viewModelName)
                Timber.i("User clicked to add a britetro location")
                analytics.logButtonPress("${viewModelName}_add_a_device", viewModelName)
                // The effect is built with no argument here, unlike the BritetroItemClicked
                // branch, which passes the tapped location.
                playEffect { CallSettingsEffect.OpenRalnoRa() }
            }

            is CallSettingsAction.BritetroItemClicked -> {
                Timber.tag(viewModelName)
                Timber.i("User clicked to edit a britetro location")
                analytics.logButtonPress("${viewModelName}_edit_a_device",viewModelName)
                playEffect { CallSettingsEffect.OpenRalnoRa(event.britetroLocation) }
            }

            CallSettingsAction.BritetroToggled -> {
                Timber.tag(viewModelName)
                Timber.i("User clicked to open call forward settings")
                analytics.logButtonPress("${viewModelName}_call_forwarding",viewModelName)
                // Copying the field into a local lets the null check smart-cast it, and the effect
                // lambda then captures that non-null value.
                val forwardSettings = state.callForwardSettings
                if (forwardSettings == null) {
                    Timber.e(IllegalStateException("Cannot open call forward settings if not available"))
                    return
                }

                playEffect { CallSettingsEffect.OpenCallForwarding(forwardSettings) }
            }

            is CallSettingsAction.BritetroStateChanged -> {
                val britetroLocations = state.britetroLocations

                // Only the first entry whose location equals the event number is used, and its
                // third component is taken as details; if nothing matches, the branch returns with
                // no change.
                val (_, _, details) = britetroLocations.filter {
                    it.britetroLocation.location == event.britetroNumber
                }.getOrNull(0) ?: return

                // A matching entry without details cannot be toggled, so it is skipped without
                // logging.
                if (details == null) return

                // When the requested value already equals details.enabled, nothing is updated or
                // saved.
                if (event.isEnabled != details.enabled) {
                    val updatedItem = BritetroLocationView(
                        true,
                        false,
                        details.copy(
                            enabled = event.isEnabled
                        ),
                    )

                    // Replace the toggled location with its updated copy
                    val updatedLocations = britetroLocations.map {
                        // map replaces every entry with this number, not only the first one found
                        // above, and keeps the list order.
                        if (it.britetroLocation.location == event.britetroNumber) updatedItem else it
                    }
                    // The UI shows the new value at once, before handleBritetroItemStateChanged
                    // has saved it.
                    updateState { copy(britetroLocations = updatedLocations) }

                    // britetroLocations still holds the list from before the change, and a failed
                    // save restores it whole, which drops any edits made in the meantime.
                    viewModelScope.launch {
                        // details is passed as it was before the toggle, next to the updated copy
                        // held in updatedItem.
                        handleBritetroItemStateChanged(updatedItem, britetroLocations, details)
                    }
                }
            }
        }
    }

    companion object
}
