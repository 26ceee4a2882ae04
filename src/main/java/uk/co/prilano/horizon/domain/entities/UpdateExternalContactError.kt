package uk.co.prilano.horizon.domain.entities

/**
 * Used to wrap a reported failure to update an external contact
 */
class UpdateExternalContactError(message: String) : Exception(message)
