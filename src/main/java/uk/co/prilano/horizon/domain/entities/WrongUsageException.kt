package uk.co.prilano.horizon.domain.entities

/**
 * Used only to indicate that the calling method is incorrect
 */
class WrongUsageException : Exception("Should not be used")
