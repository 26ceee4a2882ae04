package experiments

data class Experiment(
    val experimentType: ExperimentType,
    val id: String,
    val overrideValue: Boolean?,
    val internalState: () -> Boolean
) {
    /**
     * A non-null override wins; otherwise internalState is re-evaluated on every read.
     */
    val isEnabled get() = overrideValue ?: internalState()

    /** The remote config key, as the toggles list names it. */
    val experimentId get() = id

    /** The same experiment with overrideState as its override (null clears it). */
    fun copyWithOverride(overrideState: Boolean?) = copy(overrideValue = overrideState)
}
