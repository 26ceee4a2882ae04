/*
 * Exception that carries a caller-supplied message describing a failed logout.
 */
package uk.co.prilano.horizon.domain.entities

class LogoutError(message: String) : Exception(message)
