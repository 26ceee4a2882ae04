package callstate

/**
 * A call's state as the transfer screens name it.
 */
typealias CallState = app.call.model.CallState
