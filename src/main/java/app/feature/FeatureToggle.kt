/*
 * Feature flag entry: an optional fixed override plus a lambda giving its internal state.
 */
package app.feature

data class FeatureToggle(
    val type: FeatureType,
    val id: String,
    val overrideValue: Boolean? = null,
    val internalState: () -> Boolean
)
