/*
 * Exception that carries a caller-supplied message about a failed MFA activation.
 */
package uk.co.prilano.horizon.domain.entities

class MfaActivationError(message: String) : Exception(message)
