/*
 * Holds the toggles screen's contract: a state made of two lists, the events the screen sends, and
 * its one effect.
 */
package togglescontract

import app.feature.FeatureToggle
import app.udf.ViewEffect
import app.udf.ViewEvent
import app.udf.ViewState
import experiments.Experiment

/** The toggles screen: the feature flags and the experiments, each overridable on the device. */
data class TogglesState(
    val toggles: List<FeatureToggle> = emptyList(),
    val experiments: List<Experiment> = emptyList(),
) : ViewState

sealed class TogglesEvent : ViewEvent {
    object Resume : TogglesEvent()
    object Back : TogglesEvent()
    object Reset : TogglesEvent()
    /**
     * A change carries both the item and the value it is switched to, so the event alone says what
     * to write.
     */
    data class ToggleChanged(val feature: FeatureToggle, val isEnabled: Boolean) : TogglesEvent()
    data class ExperimentChanged(val toggle: Experiment, val isEnabled: Boolean) : TogglesEvent()
}

sealed class TogglesEffect : ViewEffect {
    object NavigateBack : TogglesEffect()
}
