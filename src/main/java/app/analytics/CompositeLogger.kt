/*
 * Forwards every Logger2 call to two other loggers with the same arguments, first and then second.
 * Whether anything is forwarded is decided once, when the object is built, by checking that Google
 * Play Services is available on the device. If it is not, every call, initialize included, is
 * dropped for the life of the object. An exception thrown by the first logger stops the call
 * before it reaches the second.
 */
package app.analytics

import android.content.Context
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

class CompositeLogger(
    context: Context,
    private val first: Logger2,
    private val second: Logger2
) : Logger2 {
    /**
     * This is checked only at construction, so a later install or update of Play Services is not
     * seen by this instance.
     */
    private val enabled = GoogleApiAvailabilityLight
        .getInstance()
        .isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    override fun initialize() {
        if (enabled) {
            first.initialize()
            second.initialize()
        }
    }

    override fun logCallNotification(arrivedOnTime: Boolean) {
        if (enabled) {
            first.logCallNotification(arrivedOnTime)
            second.logCallNotification(arrivedOnTime)
        }
    }

    override fun logEvent(name: String, vararg params: Pair<String, String>) {
        if (enabled) {
            first.logEvent(name, *params)
            second.logEvent(name, *params)
        }
    }

    override fun logMessage(message: String) {
        if (enabled) {
            first.logMessage(message)
            second.logMessage(message)
        }
    }

    override fun logScreenView(screenName: String) {
        if (enabled) {
            first.logScreenView(screenName)
            second.logScreenView(screenName)
        }
    }

    override fun logException(exception: Throwable) {
        if (enabled) {
            first.logException(exception)
            second.logException(exception)
        }
    }

    override fun logButtonPress(buttonName: String, screenName: String) {
        if (enabled) {
            // Button names are lowercased before forwarding, so "Save" and "SAVE" both arrive as
            // "save", while the screen name passes through unchanged.
            first.logButtonPress(buttonName.lowercase(), screenName)
            second.logButtonPress(buttonName.lowercase(), screenName)
        }
    }

    override fun setUserId(userId: String) {
        if (enabled) {
            first.setUserId(userId)
            second.setUserId(userId)
        }
    }
}
