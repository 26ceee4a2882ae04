package experiments

data class Experiment(
    val type: ExperimentType,
    val id: String,
    val overrideValue: Boolean?,
    val internalState: () -> Boolean
) {
    /**
     * A non-null override wins; otherwise internalState is re-evaluated on every read.
     */
    val isEnabled get() = overrideValue ?: internalState()
}
