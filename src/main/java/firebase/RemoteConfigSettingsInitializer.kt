/*
 * Sets the Remote Config minimum fetch interval for remoteConfigSettings: 10 seconds on debug or
 * QA builds, otherwise 3600 seconds (one hour).
 */
package firebase

import app.utils.isDebugBuild
import app.utils.isQaBuild
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

object RemoteConfigSettingsInitializer : (FirebaseRemoteConfigSettings.Builder) -> Unit {

    override fun invoke(builder: FirebaseRemoteConfigSettings.Builder) {
        builder.minimumFetchIntervalInSeconds =
            if (isDebugBuild() || isQaBuild()) 10L else 3600L
    }
}
