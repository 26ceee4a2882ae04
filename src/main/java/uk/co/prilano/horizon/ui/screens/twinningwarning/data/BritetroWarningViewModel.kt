/*
 * Drives the Britetro warning screen. On creation it sets the Britetro-locations-disabled
 * preference to false. After that it turns each of its two button events into an analytics
 * button-press log, followed by either a navigation effect or a logout request on the shared
 * internal event bus. This class never calls setState, so the state stays at the initial value
 * handed to the base class.
 */
package uk.co.prilano.horizon.ui.screens.twinningwarning.data

import app.analytics.Logger2
import app.internalevent.InternalEventBus
import app.events.ViewEvent as InternalEvent
import timber.log.Timber
import preferences.PreferencesStore
import twinningnavigation.BritetroWarningNavigation
import twinningwarning.BritetroWarningEffect
import twinningwarning.BritetroWarningEvent
import twinningwarning.BritetroWarningState
import app.udf.UdfViewModel

class BritetroWarningViewModel(
    val analytics: Logger2,
    val internalEventBus: InternalEventBus,
    preferences: PreferencesStore
) : UdfViewModel<BritetroWarningState, BritetroWarningEvent, BritetroWarningEffect>(
    "BritetroWarning",
    BritetroWarningState.Initial
) {

    init {
        // Runs once per view model instance, so the preference is reset each time this view model
        // is created, before any event arrives.
        preferences.setBritetroLocationsDisabled(false)
    }

    override fun handleEvent(event: BritetroWarningEvent) {
        when (event) {
            BritetroWarningEvent.GoToSettings -> {
                val overview = "User clicked to go to britetro settings"
                // Timber.tag sets a one-shot tag for the next log call on the current thread only,
                // so it must stay directly before Timber.d.
                Timber.tag(viewModelName)
                Timber.d(overview)
                // Event name is the screen name plus a suffix, e.g.
                // "BritetroWarning_go_to_settings".
                analytics.logButtonPress(viewModelName + "_go_to_settings", viewModelName)
                playEffect(BritetroWarningNavigation.OpenCallOptions)
            }
            BritetroWarningEvent.LogOut -> {
                val overview = "User clicked to log out"
                Timber.tag(viewModelName)
                Timber.d(overview)
                analytics.logButtonPress(viewModelName + "_log_out", viewModelName)
                // The screen does not perform the logout or play an effect for it. It only
                // broadcasts the request, and listeners on the internal bus act on it.
                internalEventBus.postEvent(InternalEvent.LogoutRequested)
            }
        }

    }
}
