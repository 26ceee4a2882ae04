/*
 * Data-free ViewEvent objects for the log screen: clear, retry, dismiss.
 */
package log.actions

import app.udf.ViewEvent

sealed class LogEffect : ViewEvent {
    object Clear : LogEffect()
    object Retry : LogEffect()
    object Dismiss : LogEffect()
}
