/*
 * Holds the toggles screen state as two lists: feature flags read from toggleRouter and
 * experiments read from experimentRouter, each with its Test-type entries removed. init fills both
 * lists once. Reset and the two change events then write to the owning store first and rebuild
 * state by reading that store again, so the lists show what the stores return rather than a
 * locally edited copy. Resume and Back leave state unchanged. They only post view events, log, or
 * play a navigation effect.
 */
package uk.co.prilano.horizon.ui.screens.toggles.data

import app.internalevent.InternalEventBus
import experiments.Experiment
import experiments.ExperimentType
import app.feature.toggles.FeatureToggleStore
import timber.log.Timber
import app.feature.FeatureToggle
import app.feature.FeatureType
import togglescontract.TogglesEffect
import togglescontract.TogglesEvent
import togglescontract.TogglesState
import app.flags.FeatureFlags
import app.analytics.Logger2
import app.udf.UdfViewModel
import uk.co.prilano.horizon.R
import app.events.ViewEvent

class TogglesViewModel(
    private val analytics: Logger2,
    private val internalEventBus: InternalEventBus,
    private val experimentRouter: FeatureToggleStore,
    private val toggleRouter: FeatureFlags,
) : UdfViewModel<TogglesState, TogglesEvent, TogglesEffect>("Toggles", TogglesState()) {

    init {
        updateState {
            copy(
                toggles = filterToggles(),
                experiments = filterExperiments(),
            )
        }
    }

    // Test entries are not shown in the list
    private fun filterExperiments(): List<Experiment> =
        experimentRouter.getToggles().filter { it.experimentType != ExperimentType.Test }

    /**
     * Flags whose type is FeatureType.Test are left out of the list shown to the user.
     */
    private fun filterToggles(): List<FeatureToggle> =
        toggleRouter.flags.filter { it.type != FeatureType.Test }

    override fun handleEvent(event: TogglesEvent) {
        when (event) {
            TogglesEvent.Resume -> {
                // These events are posted on every Resume rather than once in init, so the bar
                // colours and call screen are requested each time the screen comes back to the
                // foreground.
                internalEventBus.postEvent(ViewEvent.UpdateStatusBarColor(R.color.surface))
                internalEventBus.postEvent(ViewEvent.UpdateBottomNavBarColor(R.color.backgroundGrey))
                internalEventBus.postEvent(ViewEvent.ShowCallScreen)
            }

            TogglesEvent.Back -> {
                // Timber.tag applies only to the next logging call, so it must come directly
                // before Timber.d.
                Timber.tag(viewModelName)
                Timber.d("User clicked back button")
                analytics.logButtonPress("${viewModelName}_back", viewModelName)
                playEffect { TogglesEffect.NavigateBack }
            }

            TogglesEvent.Reset -> {
                Timber.tag(viewModelName)
                Timber.d("User clicked reset toggle button")
                analytics.logButtonPress("${viewModelName}_reset", viewModelName)
                // Both stores are reset before the lists are re-read, so the new state reflects
                // them after the reset.
                toggleRouter.resetOverrides()
                experimentRouter.resetToggles()
                updateState { copy(toggles = filterToggles(), experiments = filterExperiments()) }
            }

            is TogglesEvent.ToggleChanged -> {
                // Only overrideValue is replaced and the rest of the incoming flag is kept.
                // Afterwards only the flag list is refreshed, which leaves the experiments list
                // untouched.
                val newState = event.feature.copy(overrideValue = event.isEnabled)
                toggleRouter.updateFlag(newState)
                updateState { copy(toggles = filterToggles()) }
            }

            is TogglesEvent.ExperimentChanged -> {
                // Experiments go through copyWithOverride rather than copy, and only the
                // experiments list is re-read afterwards.
                val newState = event.toggle.copyWithOverride(overrideState = event.isEnabled)
                experimentRouter.updateToggle(newState)
                updateState { copy(experiments = filterExperiments()) }
            }
        }
    }
}
