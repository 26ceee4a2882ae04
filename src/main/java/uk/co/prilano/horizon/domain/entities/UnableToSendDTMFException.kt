package uk.co.prilano.horizon.domain.entities

/**
 * Used to allow reporting of a problem when sending a tone
 */
class UnableToSendDTMFException(character: String) : Exception("Unable to send DTMF Tone: $character")
