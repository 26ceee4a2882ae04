/*
 * Exception that carries a caller-supplied message describing a failed token refresh.
 */
package uk.co.prilano.horizon.domain.entities

class RefreshTokenError(message: String) : Exception(message)
