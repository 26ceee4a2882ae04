/*
 * Backs a ringtone picker. On creation it lists the controller's ringtones and marks as selected
 * the one whose name matches the stored preference, then it handles RingtoneEvents sent by the
 * view. Selecting a ringtone plays it, saves it and rebuilds the list with the new selection. Back
 * and screen close both stop playback, and back also logs a button press and emits NavigateBack.
 * State changes go through updateState with RingtonesLoaded or RingtoneChanged, and navigation
 * goes through playEffect.
 */
package uk.co.prilano.horizon.ui.screens.ringtone.data

import app.analytics.Logger2
import audio.player.RingtoneController
import app.events.ViewEvent.ShowCallScreen
import app.events.ViewEvent.UpdateStatusBarColor
import app.internalevent.InternalEventBus
import timber.log.Timber
import preferences.PreferencesStore
import app.ringtone.RingtoneView
import ringtonechange.RingtoneChanged
import ringtonechange.RingtoneViewEffect
import ringtonechange.RingtonesLoaded
import ringtonemodel.RingtoneEvent
import ringtonemodel.RingtoneState
import strings.Strings
import app.udf.UdfViewModel
import app.udf.ViewEvent
import uk.co.prilano.horizon.R

class RingtoneViewModel(
    val analytics: Logger2,
    val internalEventBus: InternalEventBus,
    val ringtoneManager: RingtoneController,
    val preferences: PreferencesStore
) : UdfViewModel<RingtoneState, ViewEvent, RingtoneViewEffect>("Ringtone", RingtoneState()) {

    init {
        // An entry is selected when its name equals the stored preference, so no entry is selected
        // if no name matches.
        val ringtones = ringtoneManager.getRingtones().map { ringtone ->
            RingtoneView(
                selected = (preferences.getRingtone() == ringtone.ringtoneName),
                ringtone = ringtone
            )
        }
        updateState(RingtonesLoaded(ringtones))
    }

    override fun handleEvent(event: ViewEvent) {
        // Any ViewEvent that is not a RingtoneEvent makes this cast throw.
        event as RingtoneEvent
        when (event) {
            RingtoneEvent.BackClicked -> {
                Timber.tag(viewModelName).d("User clicked back button")
                // The press is logged under a name built from viewModelName and "_back".
                analytics.logButtonPress(Strings.concat(viewModelName, "_back"), viewModelName)
                // Playback is stopped before the NavigateBack effect is emitted.
                ringtoneManager.stopRingtone(null)
                playEffect { RingtoneViewEffect.NavigateBack }
            }

            RingtoneEvent.Shown -> {
                // Both events are posted on the internal bus, in this order, each time Shown
                // arrives.
                internalEventBus.postEvent(UpdateStatusBarColor(R.color.surface))
                internalEventBus.postEvent(ShowCallScreen)
            }

            is RingtoneEvent.RingtoneSelected -> {
                val activatedRingtone = event.ringtone
                Timber.tag(viewModelName).i("Ringtone preference set to ${activatedRingtone.ringtoneName}")
                // The chosen ringtone is played as a preview, and then it is saved as the
                // preference.
                ringtoneManager.playRingtone(activatedRingtone.id)
                preferences.setRingtone(activatedRingtone)

                updateState(
                    RingtoneChanged(
                        (state.value as RingtoneState).ringtones.map { ringtoneView ->
                            RingtoneView(
                                selected = ringtoneView.ringtone.id == activatedRingtone.id,
                                ringtone = ringtoneView.ringtone
                            )
                        }
                    )
                )
            }

            RingtoneEvent.ScreenClosed -> {
                // ScreenClosed only stops playback; unlike BackClicked, it logs nothing and emits
                // no effect.
                ringtoneManager.stopRingtone(null)
            }
        }
    }
}
