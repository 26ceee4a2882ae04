/*
 * Enumerates the kinds of toggle that FeatureToggle can carry.
 */
package app.feature

enum class FeatureType {
    Test,
    IsUserAGoat
}
