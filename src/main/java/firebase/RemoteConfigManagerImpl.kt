/*
 * Wraps the Firebase Remote Config singleton, applying fetch settings and XML defaults once at
 * construction. It fetches and activates values on request and passes the result to the
 * experiments listener. Resetting requests a fresh installation token and clears the locally
 * stored config.
 */
package firebase

import com.google.firebase.installations.FirebaseInstallations
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import uk.co.prilano.horizon.R

class RemoteConfigManagerImpl : RemoteConfigManager {

    private val remoteConfig = Firebase.remoteConfig

    companion object {}

    init {
        remoteConfig.setConfigSettingsAsync(remoteConfigSettings(RemoteConfigSettingsInitializer))
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
    }

    @Suppress("Recycle")
    override fun resetRemoteConfig() {
        val installations = FirebaseInstallations.getInstance()

        // Passing true forces a new token instead of returning a cached one.
        installations.getToken(true).addOnCompleteListener(FirebaseInstallationTokenListener.instance)
        remoteConfig.reset()
    }

    @Suppress("Recycle")
    override fun fetchConfig() {
        remoteConfig.fetchAndActivate().addOnCompleteListener { FirebaseTaskListener.experimentsListener.onComplete(it) }
    }

    override fun getRemoteConfig(): FirebaseRemoteConfig {
        return remoteConfig
    }
}
