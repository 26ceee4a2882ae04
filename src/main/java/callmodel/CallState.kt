package callmodel

/**
 * A call's state (ringing, answered, on hold...) as the ongoing call screen names it.
 */
typealias CallState = app.call.model.CallState
