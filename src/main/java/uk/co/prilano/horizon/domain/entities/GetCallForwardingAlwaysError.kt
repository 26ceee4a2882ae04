package uk.co.prilano.horizon.domain.entities

/**
 * Exception for the get call forwarding always failure, with caller-supplied message.
 */
class GetCallForwardingAlwaysError(message: String) : Exception(message)
