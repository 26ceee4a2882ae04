package app.analytics

import timber.log.Timber

/**
 * The app's log (Timber) as the error handlers use it: the tag for the next line, then the error.
 */
object TaggedLogger {
    fun tag(tag: String) {
        Timber.tag(tag)
    }

    fun error(exception: Throwable) {
        Timber.e(exception)
    }
}
