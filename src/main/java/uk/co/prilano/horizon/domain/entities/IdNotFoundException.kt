package uk.co.prilano.horizon.domain.entities

/**
 * Exception with a fixed message requiring an id when syncing one-to-one chat.
 */
class IdNotFoundException : Exception("An ID needs to be present when syncing one to one chat")
