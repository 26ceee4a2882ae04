/*
 * Sends analytics events to Firebase Analytics behind the Logger2 contract. The FirebaseAnalytics
 * instance starts null, and initialize sets it only when the compile-time build type is not DEBUG.
 * Until then, every call here is dropped by the safe calls. Call notifications and button presses
 * become named events with string parameters through logEvent, while messages and exceptions are
 * ignored.
 */
package app.analytics

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

// Build type fixed at compile time
private const val BUILD_TYPE = "RELEASE"

class AnalyticsLogger : Logger2 {
    private var analytics: FirebaseAnalytics? = null

    override fun initialize() {
        analytics = if (BUILD_TYPE != "DEBUG") {
            Firebase.analytics
        } else {
            null
        }
    }

    override fun logCallNotification(arrivedOnTime: Boolean) {
        logEvent("call_notification", "arrived_on_time" to arrivedOnTime.toString())
    }

    /**
     * Each pair becomes a string entry in the bundle, and a repeated key keeps its last value, so
     * ("a" to "1", "a" to "2") sends a=2.
     */
    override fun logEvent(name: String, vararg params: Pair<String, String>) {
        val bundle = Bundle().apply {
            params.forEach { (key, value) ->
                putString(key, value)
            }
        }
        analytics?.logEvent(name, bundle)
    }

    override fun logMessage(message: String) {
        // Do nothing
    }

    override fun logScreenView(screenName: String) {
        analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        }
    }

    override fun logException(exception: Throwable) {
        // Do nothing
    }

    override fun logButtonPress(buttonName: String, screenName: String) {
        logEvent(
            "button_press",
            "button_name" to buttonName,
            "screen_name" to screenName
        )
    }

    override fun setUserId(userId: String) {
        analytics?.setUserId(userId)
    }
}
