/*
 * Step events for the flow: start, next, reset and close.
 */
package app.mfa.setup

import app.udf.ViewEvent

sealed class FlowAction : ViewEvent {
    object Start : FlowAction()
    object Next : FlowAction()
    object Reset : FlowAction()

    object Close : FlowAction()
}
