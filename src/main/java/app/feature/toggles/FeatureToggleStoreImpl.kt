/*
 * Holds one in-memory list of Experiment values built from fixed type-to-id pairs, each reading
 * its state from remote config by id, with a local override on top. updateToggle and resetToggles
 * swap in a new list of copies rather than changing entries, so a list already returned by
 * getToggles keeps its old values.
 */
package app.feature.toggles

import experiments.Experiment
import experiments.ExperimentType
import firebase.RemoteConfigManager

class FeatureToggleStoreImpl(
    private val preferences: RemoteConfigManager,
) : FeatureToggleStore {

    companion object {
        val defaultToggles = listOf(
            ExperimentType.Test to "TEST-DO-NOT-USE",
            ExperimentType.SwapMyContactsButton to "ab_a_swap_my_contacts_button",
        )
    }

    /**
     * Every entry starts with a null override; internalState is a lambda, so the remote-config
     * boolean is read each time it is invoked, not fixed here.
     */
    private var toggles: List<Experiment> = defaultToggles.map { (type, id) ->
        Experiment(
            type,
            id,
            null,
            internalState = { preferences.getRemoteConfig().getBoolean(id) }
        )
    }

    /**
     * Throws NoSuchElementException if no entry has this type; the defaults include it, and
     * nothing here adds or removes entries.
     */
    override fun getSwapMyContactsToggle(): Experiment =
        toggles.first { it.experimentType == ExperimentType.SwapMyContactsButton }

    override fun updateToggle(toggle: Experiment) {
        toggles = toggles.map {
            // Only the override is taken from the argument; the stored id and lambda are kept, and
            // an argument whose type matches no entry changes nothing.
            if (it.experimentType == toggle.experimentType) {
                it.copy(
                    overrideValue = toggle.overrideValue,
                )
            } else {
                it
            }
        }
    }

    override fun resetToggles() {
        toggles = toggles.map {
            it.copy(
                overrideValue = null,
            )
        }
    }

    override fun getToggles() = toggles

}
