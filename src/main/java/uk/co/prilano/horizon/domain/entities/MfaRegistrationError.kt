/*
 * Exception that carries a caller-supplied message about a failed MFA registration.
 */
package uk.co.prilano.horizon.domain.entities

class MfaRegistrationError(message: String) : Exception(message)
