/*
 * Defines the call screen's events; the only case is an idle event.
 */
package call2

import app.udf.ViewEvent

sealed class CallEffect : ViewEvent {
    object Idle : CallEffect()
}
