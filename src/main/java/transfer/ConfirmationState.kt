package transfer

/**
 * The transfer confirmation's state (the two calls) under the name its screen uses.
 */
typealias ConfirmationState = call.model.CallState
