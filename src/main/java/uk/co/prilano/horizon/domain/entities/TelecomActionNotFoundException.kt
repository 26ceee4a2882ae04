package uk.co.prilano.horizon.domain.entities

/**
 * Used when the Telecom action cannot be parsed correctly
 */
class TelecomActionNotFoundException : Exception("Unable to parse telecom action")
