/*
 * Contract for reading feature toggles, overriding them locally, and checking superuser ids.
 */
package app.flags

import app.feature.FeatureToggle

interface FeatureFlags {
    fun isSuperUser(userId: String?): Boolean

    val flags: List<FeatureToggle>

    fun updateFlag(toggle: FeatureToggle)

    fun resetOverrides()
}
