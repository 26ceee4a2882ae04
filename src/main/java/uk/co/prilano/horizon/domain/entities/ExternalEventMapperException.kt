package uk.co.prilano.horizon.domain.entities

/**
 * Exception for external event mapping failures; the message is the string given.
 */
class ExternalEventMapperException(s: String) : Exception(s)
