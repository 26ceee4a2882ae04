package uk.co.prilano.horizon.domain.entities

/**
 * Used to wrap a reported failure to update call britetro settings
 */
class UpdateRalnoRaSettingsError(message: String) : Exception(message)
