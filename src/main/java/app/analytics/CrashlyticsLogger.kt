/*
 * Routes errors and breadcrumb messages to Firebase Crashlytics behind the Logger2 contract. For a
 * non-DEBUG build type, initialize keeps the Crashlytics instance. For DEBUG, it turns collection
 * off and leaves the instance null, so every later call does nothing. Events are flattened into
 * log messages, and screen views, button presses and call notifications are ignored.
 */
package app.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics

// Build type fixed at compile time
private const val BUILD_TYPE = "RELEASE"

class CrashlyticsLogger : Logger2 {
    private var crashlytics: FirebaseCrashlytics? = null

    override fun initialize() {
        if (BUILD_TYPE != "DEBUG") {
            crashlytics = FirebaseCrashlytics.getInstance()
        } else {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
            crashlytics = null
        }
    }

    override fun logCallNotification(arrivedOnTime: Boolean) {
        // Do nothing
    }

    override fun logEvent(name: String, vararg params: Pair<String, String>) {
        // For logEvent("x", "a" to "1") the logged line is "Event: x, Params: [(a, 1)]".
        logMessage("Event: $name, Params: ${params.contentToString()}")
    }

    override fun logMessage(message: String) {
        crashlytics?.log(message)
    }

    override fun logScreenView(screenName: String) {
        // Do nothing
    }

    override fun logException(exception: Throwable) {
        // Sent as a non-fatal exception report, so the app keeps running.
        crashlytics?.recordException(exception)
    }

    override fun logButtonPress(buttonName: String, screenName: String) {
        // Do nothing
    }

    override fun setUserId(userId: String) {
        crashlytics?.setUserId(userId)
    }
}
