/*
 * Defines the closed set of user and lifecycle events sent as ViewEvent. Because the class is
 * sealed, a when over it can be exhaustive.
 */
package app.calllog2

import app.calllog3.CallFilter
import app.udf.ViewEvent
import uk.co.prilano.horizon.domain.entities.core.CallLog

sealed class CallLogAction : ViewEvent {

    data class LogItemClicked(val callLog: CallLog) : CallLogAction()
    data class TabSelected(val callLogTab: CallFilter) : CallLogAction()
    object ScreenShown : CallLogAction()
    object RetryClicked : CallLogAction()
    object ListEndReached : CallLogAction()
    object Dismissed : CallLogAction()
}
