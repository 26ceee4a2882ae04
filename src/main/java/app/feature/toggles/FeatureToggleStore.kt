package app.feature.toggles

import experiments.Experiment

/**
 * In-memory store for the latest instance of all [Experiment]s
 */
interface FeatureToggleStore {
    /**
     * Returns the stored experiment, including any override.
     */
    fun getSwapMyContactsToggle(): Experiment

    fun updateToggle(toggle: Experiment)
    /**
     * Clears every override held in memory.
     */
    fun resetToggles()

    fun getToggles(): List<Experiment>
}
