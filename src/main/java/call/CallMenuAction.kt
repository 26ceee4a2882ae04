/*
 * View events from the call menu: dismissing it, muting, or transferring.
 */
package call

import app.udf.ViewEvent

sealed class CallMenuAction : ViewEvent {
    object Dismiss : CallMenuAction()
    object Mute : CallMenuAction()
    object Transfer : CallMenuAction()
}
