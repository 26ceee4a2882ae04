/*
 * Maps settings-screen events to navigation effects and app-wide bus events, which the fragment
 * then consumes. The state stays at the initial SettingsState, and any event that is not a
 * SettingsEvent fails the cast in handleEvent.
 */
package uk.co.prilano.horizon.ui.screens.settings.data

import app.analytics.Logger2
import app.internalevent.InternalEventBus
import timber.log.Timber
import settings.SettingsEffect
import settings.SettingsEvent
import settings.SettingsState
import app.udf.UdfViewModel
import app.udf.ViewEvent
import uk.co.prilano.horizon.R
import app.events.ViewEvent as AppViewEvent

class SettingsViewModel(
    private val analytics: Logger2,
    private val internalEventBus: InternalEventBus
) : UdfViewModel<SettingsState, ViewEvent, SettingsEffect>(
    viewModelName = "Settings",
    initialState = SettingsState
) {

    override fun handleEvent(event: ViewEvent) {
        when (event as SettingsEvent) {
            SettingsEvent.BackClicked -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked back button")
                // With viewModelName "Settings", the button name becomes "Settings_back", and the
                // view model name is passed again as the second argument.
                analytics.logButtonPress("${viewModelName}_back", viewModelName)
                playEffect { SettingsEffect.NavigateBack }
            }
            SettingsEvent.ResumeScreen -> {
                // This runs on every resume: the status bar colour is set to the surface colour
                // first, and then the call screen event is posted.
                internalEventBus.postEvent(AppViewEvent.UpdateStatusBarColor(statusBarColor = R.color.surface))
                internalEventBus.postEvent(AppViewEvent.ShowCallScreen)
            }
            SettingsEvent.CallOptionsClicked -> {
                playEffect { SettingsEffect.NavigateToCallOptions }
            }
            SettingsEvent.RingtoneClicked -> {
                playEffect { SettingsEffect.NavigateToRingtone }
            }
        }
    }
}
