package app.logging

import app.analytics.Logger2
import timber.log.Timber

/**
 * In release builds the logs go to the crash and analytics logs instead of logcat.
 */
class AnalyticsTree(private val analytics: Logger2) : Timber.Tree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        analytics.logMessage(if (tag != null) "$tag: $message" else message)
        t?.let { analytics.logException(it) }
    }
}
