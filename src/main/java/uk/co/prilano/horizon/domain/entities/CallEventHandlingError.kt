/*
 * Exception for call event handling failures, wrapping a caller-supplied error string as its
 * message.
 */
package uk.co.prilano.horizon.domain.entities

class CallEventHandlingError(error: String): Exception(error)
