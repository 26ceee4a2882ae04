package uk.co.prilano.horizon.domain.entities

/**
 * Exception for the fallback login failure, carrying the message given by the thrower.
 */
class FallBackLoginError(
    message: String
) : Exception(message)
