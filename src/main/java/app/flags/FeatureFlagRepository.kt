/*
 * Holds feature toggles backed by remote config, plus local overrides and a superuser check. Each
 * default flag pairs a feature type with a remote-config key. Its toggle gets a lambda that reads
 * that key's boolean from remote config. Overrides are changed by replacing the whole list, either
 * for one type or cleared for all.
 */
package app.flags

import app.feature.FeatureToggle
import app.feature.FeatureType
import firebase.RemoteConfigManager
import java.util.Locale

class FeatureFlagRepository(private val provider: RemoteConfigManager) : FeatureFlags {

    override var flags: List<FeatureToggle> = emptyList()

    init {
        // Every toggle starts with a null override.
        flags = defaultFlags.map { type ->
            FeatureToggle(
                type.first,
                type.second,
                null
            ) {
                provider.getRemoteConfig().getBoolean(type.second)
            }
        }
    }

    override fun isSuperUser(userId: String?): Boolean {
        if (userId == null) return false
        val superusersList = provider.getRemoteConfig().getString("toggle_superusers")
        // Example: a value "ab12\nCD34" splits to ["ab12", "cd34"], so "Cd34" matches. Entries are
        // not trimmed, so surrounding spaces or a carriage return block a match.
        val regex = superusersList.lowercase(Locale.ROOT).split("\n")
        return regex.contains(userId.lowercase(Locale.ROOT))
    }

    override fun updateFlag(toggle: FeatureToggle) {
        flags = flags.map {
            // Only toggles of the same type take the new override, and their other fields are
            // kept.
            return@map if (it.type == toggle.type) {
                it.copy(overrideValue = toggle.overrideValue)
            } else {
                it
            }
        }
    }

    override fun resetOverrides() {
        flags = flags.map {
            // Types, keys and remote lookups stay as they are; only overrides are dropped.
            it.copy(overrideValue = null)
        }
    }

    companion object {
        val defaultFlags = listOf(
            FeatureType.Test to "TEST-DO-NOT-USE",
            FeatureType.IsUserAGoat to "toggle_is_user_a_goat"
        )
    }
}
