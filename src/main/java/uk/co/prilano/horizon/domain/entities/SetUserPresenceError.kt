package uk.co.prilano.horizon.domain.entities

/**
 * Used to wrap a failure to set user presence
 */
class SetUserPresenceError(message: String) : Exception(message)
