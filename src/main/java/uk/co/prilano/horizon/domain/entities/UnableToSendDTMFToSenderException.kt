package uk.co.prilano.horizon.domain.entities

/**
 * Used to allow reporting of a problem when sending tones with a sender that cannot send them
 */
class UnableToSendDTMFToSenderException : Exception("Cannot send DTMF tones using this sender")
