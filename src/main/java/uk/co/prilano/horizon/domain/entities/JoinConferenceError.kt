/*
 * Exception that carries a caller-supplied message about a failed conference join.
 */
package uk.co.prilano.horizon.domain.entities

class JoinConferenceError(message: String) : Exception(message)
