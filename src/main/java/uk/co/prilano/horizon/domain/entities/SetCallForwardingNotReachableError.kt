package uk.co.prilano.horizon.domain.entities

/**
 * Used to wrap a reported failure to set call forwarding not reachable
 */
class SetCallForwardingNotReachableError(message: String) : Exception(message)
