package uk.co.prilano.horizon.domain.entities

/**
 * Used when the URL looks to be an invalid format
 */
class URLUnavailableException : Exception("URL looks to be an incorrect format")
