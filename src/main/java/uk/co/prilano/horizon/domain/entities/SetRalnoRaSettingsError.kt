package uk.co.prilano.horizon.domain.entities

/**
 * Used to wrap a reported failure to set call britetro settings
 */
class SetRalnoRaSettingsError(message: String) : Exception(message)
