/*
 * Exception that carries a caller-supplied message describing a failed login.
 */
package uk.co.prilano.horizon.domain.entities

class LoginError(message: String) : Exception(message)
