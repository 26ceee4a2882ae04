/*
 * Defines the closed set of call view events; ConfirmClick is its only member.
 */
package call.model

import app.udf.ViewEvent

sealed class CallRoute : ViewEvent {
    object ConfirmClick : CallRoute()
}
