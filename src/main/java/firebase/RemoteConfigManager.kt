/*
 * Abstracts Firebase Remote Config access: getting the instance, fetching values, and resetting
 * it.
 */
package firebase

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

interface RemoteConfigManager {
    fun getRemoteConfig(): FirebaseRemoteConfig
    fun fetchConfig()
    fun resetRemoteConfig()
}
