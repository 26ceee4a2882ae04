/*
 * Exception that carries a caller-supplied message about failing to update a voicemail's read
 * status.
 */
package uk.co.prilano.horizon.domain.entities

class PutVoicemailReadStatusError(message: String) : Exception(message)
