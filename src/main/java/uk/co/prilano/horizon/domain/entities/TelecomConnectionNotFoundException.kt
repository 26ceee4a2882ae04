package uk.co.prilano.horizon.domain.entities

/**
 * Used to communicate when a telecom connection instance requested, cannot be found
 */
class TelecomConnectionNotFoundException(target: String?, callId: String?) :
    Exception("Telecom connection instance not found for $target, callId: $callId")
