package uk.co.prilano.horizon.domain.entities

/**
 * Used to wrap a reported failure to set DND
 */
class SetDNDError(message: String) : Exception(message)
