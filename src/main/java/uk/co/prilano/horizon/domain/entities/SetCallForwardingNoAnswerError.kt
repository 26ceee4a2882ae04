package uk.co.prilano.horizon.domain.entities

/**
 * Used to wrap a reported failure to set call forwarding for no answer
 */
class SetCallForwardingNoAnswerError(message: String) : Exception(message)
